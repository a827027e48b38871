/*
 * Focus listener that saves an edited field of an incoming-goods document when the field loses
 * focus. kind chooses the screen type, the view type and what is stored. Kinds 0 and 1 expect an
 * IncomeDocScreen and a TextView, while 2 and any other value expect a ReceiptInputScreen with the
 * MainA activity in view. Gaining focus does nothing.
 */
package app.stock;

import android.view.View;
import android.widget.TextView;

import com.portable3d.kubature.MainA;

import app.common.ProductInfo;
import app.database.DatabaseManager;
import app.util.FormatUtil;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final Screen target;
    public final Object view;
    public final int kind;

    public FieldFocusListener(Screen target, Object view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                IncomeDocScreen priceScreen = (IncomeDocScreen) this.target;
                TextView priceView = (TextView) this.view;
                if (!hasFocus) {
                    // The text is parsed as a number and saved as the price of the current
                    // MainA.prihodHeadId, and then loadProducts(0) reloads the screen's products.
                    DatabaseManager.savePrihodPrice(priceScreen.host, MainA.prihodHeadId, FormatUtil.parseNumber(priceView.getText().toString()));
                    priceScreen.loadProducts(0);
                }
                break;
            case 1:
                IncomeDocScreen commentScreen = (IncomeDocScreen) this.target;
                TextView commentView = (TextView) this.view;
                // Stores the text as the comment of the current MainA.prihodHeadId under "prihod".
                if (!hasFocus) {
                    DatabaseManager.saveComment(commentScreen.host, "prihod", MainA.prihodHeadId, commentView.getText().toString());
                }
                break;
            default:
            // default falls through to case 2, so any kind other than 0 or 1 behaves like 2 and
            // needs the matching target and view types for its casts.
            case 2:
                ReceiptInputScreen receiptScreen = (ReceiptInputScreen) this.target;
                MainA activity = (MainA) this.view;
                if (!hasFocus) {
                    // updateTotals recomputes the receipt figures, and the price it returns is
                    // saved for the current head id.
                    ProductInfo pi = receiptScreen.updateTotals();
                    DatabaseManager.savePrihodPrice(activity, MainA.prihodHeadId, pi.price);
                }
                break;
        }
    }
}
