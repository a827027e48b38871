/*
 * Handles a tap on a receipt list cell. It highlights that row in ReceiptListScreen and, when the
 * row carries a PosCalc under POS_CALC, opens IncomeDocScreen for that PosCalc's id. Modes 0 and 1
 * run the same steps.
 */
package app.stock;

import android.view.View;

import app.common.PosCalc;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

public final class ItemActionClickListener implements View.OnClickListener {
	public final int mode;
	public final ReceiptListAdapter adapter;
	public final int position;
	public final HashMap item;

	public ItemActionClickListener(ReceiptListAdapter adapter, int position, HashMap item, int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public void onClick(View v) {
		switch (mode) {
			case 0: {
				// Selection comes first, so a row without POS_CALC is still highlighted even
				// though no screen opens.
				ReceiptListScreen.selectItem(adapter.screen, position);
				PosCalc c = (PosCalc) item.get("POS_CALC");
				if (c != null) {
					ReceiptListScreen screen = adapter.screen;
					MainA activity = screen.host;
					activity.showScreen(new IncomeDocScreen(activity, c.id));
				}
				break;
			}
			default: {
				ReceiptListScreen.selectItem(adapter.screen, position);
				PosCalc c = (PosCalc) item.get("POS_CALC");
				if (c != null) {
					ReceiptListScreen screen = adapter.screen;
					MainA activity = screen.host;
					activity.showScreen(new IncomeDocScreen(activity, c.id));
				}
				break;
			}
		}
	}
}
