/*
 * Renders receipt input rows from listitem_prihod_input and ties each row's fields to
 * ReceiptInputScreen. Volume and name taps select the row, and the count opens
 * RowCountClickListener in mode 1. The plus and minus images change the quantity through
 * QuantityButtonListener and QuantityChangeListener in mode 0. The row handed to the listeners
 * comes from the screen's products list by position, so that list must line up with the adapter's
 * data.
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
import java.util.Map;

public final class PrihodAdapter extends SimpleAdapter {
  public final ReceiptInputScreen page;
  public PrihodAdapter(ReceiptInputScreen page, Context context, List <? extends Map<String, ?>> data,
        String[] from, int[] to) {
    super(context, data, R.layout.listitem_prihod_input, from, to);
    this.page=page;
  }
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Listeners are rebuilt on every call because a recycled convertView still holds listeners
    // bound to its previous position.
    View view=super.getView(position, convertView, parent);
    HashMap row=(HashMap)page.products.get(position);
	TextView v;
    v=(TextView)view.findViewById(R.id.tv_pos_volume);
    v.setOnClickListener(new PrihodRowClickListener(this, position, 0));
    v=(TextView)view.findViewById(R.id.tv_pos_count);
    v.setOnClickListener(new RowCountClickListener(this, position, 1));
    View iv;
    iv=view.findViewById(R.id.im_plus);
    iv.setOnClickListener(new QuantityButtonListener(this, position, row, 0));
    iv=view.findViewById(R.id.im_minus);
    iv.setOnClickListener(new QuantityChangeListener(this, position, row, 0));
    v=(TextView)view.findViewById(R.id.tv_pos_name);
    v.setOnClickListener(new PrihodRowClickListener(this, position, 1));
    // Every branch sets a colour, so a recycled view never keeps another row's highlight. The
    // selected row is light blue, even POS_NUM gives grey 220, and odd or missing POS_NUM gives
    // grey 230.
    if (page.selectedIndex==position) view.setBackgroundColor(Color.argb(255, 200,200,255));
    else {
    	Integer num=(Integer)row.get("POS_NUM");
    	if (num!=null) {
    		if (num%2==0) view.setBackgroundColor(Color.argb(255, 220,220,220));
    		else view.setBackgroundColor(Color.argb(255, 230,230,230));
    	} else view.setBackgroundColor(Color.argb(255, 230,230,230));
    }
    return view;
  }
}
