/*
 * Click handler for a work-list row field. Whatever the mode, it selects the row on the owning
 * WorkListPage, then opens WorkDocScreen for the document id held in the row's POS_CALC.
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

import app.common.PosCalc;

public final class CalcOpenAltListener implements View.OnClickListener {
	public final WorkListAdapter adapter;
	public final int position;
	public final HashMap row;
	public final int mode;
	public CalcOpenAltListener(WorkListAdapter a, int pos, HashMap v, int mode) {
		this.mode=mode;
		adapter=a; position=pos; row=v;
	}
	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0: default:
			WorkListPage.selectRow(adapter.page, position);
			// Rows without a POS_CALC entry are only selected and nothing is opened.
			PosCalc calc=(PosCalc)row.get("POS_CALC");
			if (calc!=null) { MainA activity=adapter.page.host;
				activity.showScreen(new WorkDocScreen(activity, calc.docId));
			} break;
		}
	}
}
