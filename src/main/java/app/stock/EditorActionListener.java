/*
 * Applies the same three save behaviours as the key listener, but is fired by an editor action
 * instead of a key release. Every action runs the save, because actionId and event are never
 * checked.
 */
package app.stock;

import android.view.KeyEvent;
import android.widget.TextView;

import app.common.ProductInfo;
import app.database.DatabaseManager;
import app.util.FormatUtil;
import com.portable3d.kubature.MainA;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Screen owner;
    public final Object target;
    public final int kind;

    public EditorActionListener(Screen owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                IncomeDocScreen page = (IncomeDocScreen) owner;
                TextView field = (TextView) target;
                // For kind 0, the parsed number becomes the price of MainA.prihodHeadId, and the
                // product list is then reloaded so its rows reflect the new price.
                DatabaseManager.savePrihodPrice(page.host, MainA.prihodHeadId, FormatUtil.parseNumber(field.getText().toString()));
                page.loadProducts(0);
                return false;
            }
            case 1: {
                IncomeDocScreen page = (IncomeDocScreen) owner;
                TextView field = (TextView) target;
                // For kind 1, the raw field text is stored as the comment of the same prihod
                // header.
                DatabaseManager.saveComment(page.host, "prihod", MainA.prihodHeadId, field.getText().toString());
                return false;
            }
            default: {
                ReceiptInputScreen page = (ReceiptInputScreen) owner;
                MainA activity = (MainA) target;
                // Totals are recomputed before saving so that the stored price matches the current
                // inputs on the screen.
                ProductInfo t = page.updateTotals();
                DatabaseManager.savePrihodPrice(activity, MainA.prihodHeadId, t.price);
                // Returning false leaves the editor action unconsumed, so the field's default
                // handling of it still runs.
                return false;
            }
        }
    }
}
