/*
 * Click handler for work report rows. Every mode selects the row at the stored position on
 * WorkReportPage, which then refreshes the list.
 */
package app.stock;

import android.view.View;

public final class ReportRowClickListener implements View.OnClickListener {
	public final ReportAdapter adapter;
	public final int position;
	public final int mode;
	public ReportRowClickListener(ReportAdapter a, int pos, int mode) {
		this.mode=mode;
		adapter=a; position=pos;
	}
	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0: default:
				WorkReportPage.selectRow(adapter.page, position); break;
		}
	}
}
