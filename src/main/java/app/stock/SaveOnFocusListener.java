/*
 * When the watched field loses focus, the work shift screen recomputes its totals, and the price
 * that computeTotals returns is saved for the current MainA.workHeadId. Gaining focus does
 * nothing.
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;

import app.common.ProductInfo;
import app.database.DatabaseManager;

/**
 * Сохранение стоимости перед уходом
 */
public final class SaveOnFocusListener implements View.OnFocusChangeListener {
    public final WorkShiftInputScreen owner;
    public final MainA activity;

    public SaveOnFocusListener(WorkShiftInputScreen owner, MainA activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ProductInfo pi = owner.computeTotals();
            DatabaseManager.saveWorkPrice(activity, MainA.workHeadId, pi.price);
        }
    }
}
