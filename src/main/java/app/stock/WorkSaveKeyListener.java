/*
 * On each key release in the bound view, recomputes the work shift totals and saves their price to
 * the work header MainA.workHeadId. Key presses are ignored, and the event is never consumed.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.View;

import app.common.ProductInfo;
import app.database.DatabaseManager;
import com.portable3d.kubature.MainA;

public final class WorkSaveKeyListener implements View.OnKeyListener {
    public final WorkShiftInputScreen owner;
    public final MainA activity;

    public WorkSaveKeyListener(WorkShiftInputScreen owner, MainA activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ProductInfo t = owner.computeTotals();
            DatabaseManager.saveWorkPrice(activity, MainA.workHeadId, t.price);
        }
        return false;
    }
}
