/*
 * SimpleAdapter for the receipt list that, on top of the standard binding, wires click listeners
 * to four cells of each row and colors row backgrounds. Rows are read back from the owning
 * screen's receipts list by position, so that list must be the one the adapter was built with.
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

public final class ReceiptListAdapter extends SimpleAdapter {
	public final ReceiptListScreen screen;

	public ReceiptListAdapter(ReceiptListScreen screen, Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.listitem_prihod_list, from, to);
		this.screen = screen;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap item = screen.receipts.get(position);
		TextView tv_pos_summ = view.findViewById(R.id.tv_pos_summ);
		// The sum and count cells use ItemActionClickListener, and the volume and date cells use
		// ItemDetailClickListener. All of them select this row and open its receipt.
		tv_pos_summ.setOnClickListener(new ItemActionClickListener(this, position, item, 0));
		TextView tv_pos_volume = view.findViewById(R.id.tv_pos_volume);
		tv_pos_volume.setOnClickListener(new ItemDetailClickListener(this, position, item, 0));
		TextView tv_pos_count = view.findViewById(R.id.tv_pos_count);
		tv_pos_count.setOnClickListener(new ItemActionClickListener(this, position, item, 1));
		TextView tv_pos_date = view.findViewById(R.id.tv_pos_datecreate);
		tv_pos_date.setOnClickListener(new ItemDetailClickListener(this, position, item, 1));
		// The selected row is blue-tinted, and the others alternate grey shades by POS_NUM.
		// POS_NUM starts at 1, so the first unselected row gets the lighter 230 grey.
		if (screen.selectedIndex == position) {
			view.setBackgroundColor(Color.argb(255, 200, 200, 255));
		} else {
			Object k = item.get("POS_NUM");
			if (k != null && ((Integer) k) % 2 == 0) {
				view.setBackgroundColor(Color.argb(255, 220, 220, 220));
			} else {
				view.setBackgroundColor(Color.argb(255, 230, 230, 230));
			}
		}

		return view;
	}
}
