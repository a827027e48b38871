/*
 * Selects the stored row on the RestReportScreen behind the given RestReportAdapter when the bound
 * view is clicked. Every kind value takes the same path, so kind has no effect on the result.
 */
package app.stock;

import android.view.View;

public final class SelectRowClickListener implements View.OnClickListener {
    public final int kind;
    public final RestReportAdapter owner;
    public final int position;

    public SelectRowClickListener(RestReportAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                RestReportScreen.selectRow(owner.owner, position);
                return;
            }
            default: {
                RestReportScreen.selectRow(owner.owner, position);
            }
        }
    }
}
