/*
 * List adapter for product card rows. SimpleAdapter binds each row map to the list item layout,
 * and getView then attaches click listeners that select the row, colours the count by its sign and
 * paints the background for the selection or for alternating rows. The extra values are read from
 * owner.rows at the same position, so that list must hold the same rows, in the same order, as the
 * data given to the constructor.
 */
package app.stock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.portable3d.kubature.R;

import java.util.HashMap;
import java.util.List;

public final class ProductCardAdapter extends SimpleAdapter {
    public final ProductCardPage owner;

    public ProductCardAdapter(ProductCardPage owner, Context context,
                              List data,
                              String[] from, int[] to) {
        super(context, data, R.layout.listitem_report_product_card, from, to);
        this.owner = owner;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        HashMap<String, Object> data = owner.rows.get(position);

        TextView textView;

        textView = (TextView) view.findViewById(R.id.tv_pos_name);
        textView.setOnClickListener(new ProductClickListener(this, position, 0));
        textView = (TextView) view.findViewById(R.id.tv_pos_datecreate);
        textView.setOnClickListener(new ProductRowClickListener(this, position, 0));
        textView = (TextView) view.findViewById(R.id.tv_pos_count);
        textView.setOnClickListener(new ProductClickListener(this, position, 1));

        // POS_COUNT must hold an Integer here, because the cast unboxes it; a value below zero
        // shows red, and zero or more shows dark green.
        int rest = (int) data.get("POS_COUNT");
        if (rest < 0) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(Color.rgb(0, 125, 0));
        }

        textView = (TextView) view.findViewById(R.id.tv_pos_resttotal);
        textView.setOnClickListener(new ProductRowClickListener(this, position, 1));

        view
                .findViewById(R.id.im_product_card)
                .setOnClickListener(new QuantityButtonListener(this, position, data, 2));

        // The selected row gets the blue tint. Other rows alternate by POS_NUM: an even number
        // gets grey 220, while an odd or missing number gets 230.
        if (owner.selected == position) {
            view.setBackgroundColor(Color.argb(255, 200, 200, 255));
        } else {
            Integer num = (Integer) data.get("POS_NUM");
            if (num != null && num % 2 == 0) {
                view.setBackgroundColor(Color.argb(255, 220, 220, 220));
            } else {
                view.setBackgroundColor(Color.argb(255, 230, 230,230));
            }
        }

        return view;
    }
}
