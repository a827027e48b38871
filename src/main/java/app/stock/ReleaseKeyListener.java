/*
 * Recomputes the rest report totals each time a key is released in the bound view, and returns
 * false so the key still reaches the view.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.View;

public final class ReleaseKeyListener implements View.OnKeyListener {
    public final RestReportScreen owner;

    public ReleaseKeyListener(RestReportScreen owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) owner.computeTotals();
        return false;
    }
}
