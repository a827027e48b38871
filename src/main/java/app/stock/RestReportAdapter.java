/*
 * Binds rows for the stock rest report: getView lets SimpleAdapter fill the texts, then attaches
 * click listeners to the volume cell, the name cell and the product-card image, and paints the
 * background from the owning screen's state.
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

public final class RestReportAdapter extends SimpleAdapter {
	public final RestReportScreen owner;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		row = super.getView(position, convertView, parent);
		// The row map comes from owner.rows, not from the adapter's own data, so owner.rows must
		// be the list this adapter was built with, as loadItems does by assigning rows = results.
		HashMap<String, Object> item = owner.rows.get(position);
		TextView tvVolume = (TextView) row.findViewById(R.id.tv_pos_volume);
		tvVolume.setOnClickListener(new SelectRowClickListener(this, position, 0));

		View imCard = row.findViewById(R.id.im_product_card);
		imCard.setOnClickListener(new QuantityButtonListener(this, position, item, 3));
					
		TextView tvName = (TextView) row.findViewById(R.id.tv_pos_name);
		tvName.setOnClickListener(new SelectRowClickListener(this, position, 1));
			
		// The selected row is light blue; the others alternate by POS_NUM parity, so POS_NUM 2
		// gets grey 220 and POS_NUM 1 or a missing POS_NUM gets 230.
		if(owner.selectedIndex == position)
        {
            /* Adding color to view if in focus */
			row.setBackgroundColor(Color.argb(255, 200, 200, 255));
        }
        else
		{
			final Object __num = item.get("POS_NUM");
				
				// Setting background if line is odd or even            
        	if (__num != null && (Integer) __num % 2 == 0) {
            	row.setBackgroundColor(Color.argb(255, 220, 220, 220));
        	} else {
            	row.setBackgroundColor(Color.argb(255, 230, 230, 230));
            }
        }
        return row;
	}

	public RestReportAdapter(RestReportScreen owner, Context context, List data,
			String[] from, int[] to) {
		super(context, data, R.layout.listitem_report_rest, from, to);
		this.owner = owner;
	}
}
