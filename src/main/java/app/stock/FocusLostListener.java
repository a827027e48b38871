/*
 * Recomputes the rest report totals each time the bound view loses focus; gaining focus does
 * nothing.
 */
package app.stock;

import android.view.View;

public final class FocusLostListener implements View.OnFocusChangeListener {
    public final RestReportScreen owner;

    public FocusLostListener(RestReportScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) return;
        owner.computeTotals();
    }
}
