package app.stock;

import android.view.View;
import android.widget.SimpleAdapter;

/**
 * Selects row position in the screen that owns the adapter. kind 0 needs a PrihodDetailAdapter, 1
 * a PrihodAdapter, 2 a WorkInputAdapter, and any other kind a ReportAdapter. A mismatched adapter
 * throws ClassCastException when clicked, not when built.
 */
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
                PrihodDetailAdapter activity = (PrihodDetailAdapter) adapter;
                int i = position;
                IncomeDocScreen.selectRow(activity.owner, i);
                return;
            }
            case 1: {
                PrihodAdapter activity = (PrihodAdapter) adapter;
                int i = position;
                ReceiptInputScreen.selectItem(activity.page, i);
                return;
            }
            case 2: {
                WorkInputAdapter activity = (WorkInputAdapter) adapter;
                int i = position;
                WorkShiftInputScreen.selectRow(activity.owner, i);
                return;
            }
            default: {
                ReportAdapter activity = (ReportAdapter) adapter;
                int i = position;
                WorkReportPage.selectRow(activity.page, i);
            }
        }
    }
}
