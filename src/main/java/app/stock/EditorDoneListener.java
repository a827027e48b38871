/*
 * Recomputes the rest report totals on every editor action of the bound field, and returns false
 * so the field's default action still runs.
 */
package app.stock;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final RestReportScreen owner;

    public EditorDoneListener(RestReportScreen owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.computeTotals();
        return false;
    }
}
