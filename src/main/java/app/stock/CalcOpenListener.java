/*
 * Click handler that WorkListAdapter attaches to a row's sum and count fields. Modes 0, 1 and any
 * other value take the same path: select the row on WorkListPage, then open WorkDocScreen for the
 * document id in the row's POS_CALC.
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

import app.common.PosCalc;

public final class CalcOpenListener implements View.OnClickListener {
	public final WorkListAdapter adapter;
	public final int position;
	public final HashMap row;
	public final int mode;
	public CalcOpenListener(WorkListAdapter a, int pos, HashMap v, int mode) {
		this.mode=mode;
		adapter=a; position=pos; row=v;
	}
	@Override
	public void onClick(View v) {
		switch (mode) { case 0: default: case 1:
			WorkListPage.selectRow(adapter.page, position);
			PosCalc calc=(PosCalc)row.get("POS_CALC");
			// A row without POS_CALC is selected but no screen is opened.
			if (calc!=null) { MainA activity=adapter.page.host;
				activity.showScreen(new WorkDocScreen(activity, calc.docId));
			} break;
		}
	}
}
