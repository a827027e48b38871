/*
 * Click handler for receipt input rows. Whatever the mode, it asks ReceiptInputScreen to select
 * the row at the stored position, so volume and name taps behave alike.
 */
package app.stock;

import android.view.View;

public final class PrihodRowClickListener implements View.OnClickListener {
	public final PrihodAdapter adapter;
	public final int position;
	public final int mode;
	public PrihodRowClickListener(PrihodAdapter a, int pos, int mode) {
		this.mode=mode;
		adapter=a; position=pos;
	}
	@Override
	public void onClick(View v) {
		switch (mode) { case 0: default:
			ReceiptInputScreen.selectItem(adapter.page, position); }
	}
}
