/*
 * Saves edits to the current prihod document as the user types, and picks one of three behaviours
 * by the kind code given at construction. Kind 0 stores the field's parsed number as the price of
 * MainA.prihodHeadId and reloads the product list. Kind 1 stores the field text as that document's
 * comment. Any other kind recomputes the ReceiptInputScreen totals and stores their price. Each
 * branch casts owner and target to the types it expects, so the kind must match the objects passed
 * in.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.common.ProductInfo;
import app.database.DatabaseManager;
import app.util.FormatUtil;
import com.portable3d.kubature.MainA;

public final class ActionKeyListener implements View.OnKeyListener {
    public final Screen owner;
    public final Object target;
    public final int kind;

    public ActionKeyListener(Screen owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                IncomeDocScreen page = (IncomeDocScreen) owner;
                TextView field = (TextView) target;
                // Work is done only on key release, so one keystroke saves once rather than on
                // both press and release.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Зафиксировать значение цены
                    DatabaseManager.savePrihodPrice(page.host, MainA.prihodHeadId, FormatUtil.parseNumber(field.getText().toString()));
                    page.loadProducts(0);
                }
                // Returning false leaves the event unconsumed, so the field still receives and
                // applies the keystroke.
                return false;
            }
            case 1: {
                IncomeDocScreen page = (IncomeDocScreen) owner;
                TextView field = (TextView) target;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    DatabaseManager.saveComment(page.host, "prihod", MainA.prihodHeadId, field.getText().toString());
                }
                return false;
            }
            default: {
                ReceiptInputScreen page = (ReceiptInputScreen) owner;
                MainA activity = (MainA) target;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ProductInfo totals = page.updateTotals();
                    DatabaseManager.savePrihodPrice(activity, MainA.prihodHeadId, totals.price);
                }
                return false;
            }
        }
    }
}
