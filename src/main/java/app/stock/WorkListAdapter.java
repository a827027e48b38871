/*
 * Renders work list rows from listitem_work_list. A tap on a row's sum, volume, count or date
 * selects that row and opens its work document, through CalcOpenListener for sum and count and
 * CalcOpenAltListener for volume and date. The highlight follows WorkListPage.selectedIndex, which
 * selectRow sets before notifying this adapter.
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

public final class WorkListAdapter extends SimpleAdapter {
    public final WorkListPage page;
    public WorkListAdapter(WorkListPage page, Context context, List <? extends Map<String, ?>> data,
          String[] from, int[] to) {
      super(context, data, R.layout.listitem_work_list, from, to);
      this.page=page;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=super.getView(position, convertView, parent);
		HashMap row=(HashMap)page.rows.get(position);
		TextView v;
		v=(TextView)view.findViewById(R.id.tv_pos_summ);
		v.setOnClickListener(new CalcOpenListener(this, position, row, 0));
		v=(TextView)view.findViewById(R.id.tv_pos_volume);
		v.setOnClickListener(new CalcOpenAltListener(this, position, row, 0));
		v=(TextView)view.findViewById(R.id.tv_pos_count);
		v.setOnClickListener(new CalcOpenListener(this, position, row, 1));
		v=(TextView)view.findViewById(R.id.tv_pos_datecreate);
		v.setOnClickListener(new CalcOpenAltListener(this, position, row, 1));

		// Both branches set a colour, so a recycled view drops any old highlight. The selected row
		// is light blue, even POS_NUM gives grey 220, and odd or missing POS_NUM gives grey 230.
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
