/*
 * Tap handler for the volume and date cells of a receipt row. Each mode marks the row selected,
 * then opens IncomeDocScreen for the row's PosCalc id if one is stored.
 */
package app.stock;

import android.view.View;

import app.common.PosCalc;

import com.portable3d.kubature.MainA;

import java.util.HashMap;

public final class ItemDetailClickListener implements View.OnClickListener {
	public final int mode;
	public final ReceiptListAdapter adapter;
	public final int position;
	public final HashMap item;

	public ItemDetailClickListener(ReceiptListAdapter adapter, int position, HashMap item, int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public void onClick(View v) {
		switch (mode) {
			case 0: {
				// selectItem updates selectedIndex and refreshes the adapter, which repaints the
				// tapped row with the selected background.
				ReceiptListScreen.selectItem(adapter.screen, position);
				PosCalc c = (PosCalc) item.get("POS_CALC");
				// For a row whose POS_CALC is null, only the highlight changes.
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
			}
		}
	}
}
