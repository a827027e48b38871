/*
 * Click listener that ProductCardAdapter puts on the date and rest cells. Every kind, including
 * values outside 0 and 1, selects the stored position on the adapter's ProductCardPage.
 */
package app.stock;

import android.view.View;

public final class ProductRowClickListener implements View.OnClickListener {
    public final ProductCardAdapter owner;
    public final int position;
    public final int kind;

    public ProductRowClickListener(ProductCardAdapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ProductCardPage.selectRow(owner.owner, position);
                break;
            default:
            case 1:
                ProductCardPage.selectRow(owner.owner, position);
                break;
        }
    }
}
