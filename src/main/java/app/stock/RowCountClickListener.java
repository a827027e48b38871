/*
 * Handles clicks on a row's count cell by moving the selection to that row on whichever screen
 * owns the adapter. The kind picks the pairing: 0 for PrihodDetailAdapter on IncomeDocScreen, 1
 * for PrihodAdapter on ReceiptInputScreen, 2 for WorkInputAdapter on WorkShiftInputScreen, and any
 * other value for ReportAdapter on WorkReportPage. A kind that does not match the adapter's real
 * type ends in a ClassCastException on click.
 */
package app.stock;

import android.view.View;
import android.widget.SimpleAdapter;

public final class RowCountClickListener implements View.OnClickListener {
    public final int kind;
    public final SimpleAdapter adapter;
    public final int position;

    public RowCountClickListener(SimpleAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PrihodDetailAdapter detailAdapter = (PrihodDetailAdapter) adapter;
                IncomeDocScreen.selectRow(detailAdapter.owner, position);
                return;
            }
            case 1: {
                PrihodAdapter receiptAdapter = (PrihodAdapter) adapter;
                ReceiptInputScreen.selectItem(receiptAdapter.page, position);
                return;
            }
            case 2: {
                WorkInputAdapter shiftAdapter = (WorkInputAdapter) adapter;
                WorkShiftInputScreen.selectRow(shiftAdapter.owner, position);
                return;
            }
            default: {
                ReportAdapter reportAdapter = (ReportAdapter) adapter;
                WorkReportPage.selectRow(reportAdapter.page, position);
            }
        }
    }
}
