/*
 * Renders work report rows from listitem_report_worklast and binds click listeners for each row.
 * Volume and name taps select the row on WorkReportPage through ReportRowClickListener, and the
 * count field gets RowCountClickListener in mode 3.
 */
package app.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.portable3d.kubature.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportAdapter extends SimpleAdapter {
	public final WorkReportPage page;
public ReportAdapter(WorkReportPage page, Context context, List <? extends Map<String, ?>> data,
      String[] from, int[] to) {
  super(context, data, R.layout.listitem_report_worklast, from, to); this.page=page;
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// New listeners are made on every call, since a recycled row view would otherwise keep
	// listeners for an old position.
	View view=super.getView(position, convertView, parent);
	HashMap row=(HashMap)page.rows.get(position);
	TextView v;
	v=(TextView)view.findViewById(R.id.tv_pos_volume);
	v.setOnClickListener(new ReportRowClickListener(this, position, 0));
	v=(TextView)view.findViewById(R.id.tv_pos_count);
	v.setOnClickListener(new RowCountClickListener(this, position, 3));
	v=(TextView)view.findViewById(R.id.tv_pos_name);
	v.setOnClickListener(new ReportRowClickListener(this, position, 1));
	
	return view;
}
}
