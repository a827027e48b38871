/*
 * On any editor action of the bound field, recomputes the work shift totals and saves their price
 * to the work header MainA.workHeadId. The totals are computed first so that the stored price
 * reflects the current inputs, and returning false leaves the field's default action in place.
 */
package app.stock;

import android.view.KeyEvent;
import android.widget.TextView;

import app.common.ProductInfo;
import app.database.DatabaseManager;
import com.portable3d.kubature.MainA;

public final class WorkEditorListener implements TextView.OnEditorActionListener {
    public final WorkShiftInputScreen owner;
    public final MainA activity;

    public WorkEditorListener(WorkShiftInputScreen owner, MainA activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ProductInfo t = owner.computeTotals();
        DatabaseManager.saveWorkPrice(activity, MainA.workHeadId, t.price);
        return false;
    }
}
