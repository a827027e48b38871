/*
 * List adapter for the lines of a work document. SimpleAdapter fills the name, volume, count and
 * sum views, and getView then attaches click listeners and paints each row's background. The row
 * map is taken from owner.rows at the same position, so it must line up with the list passed to
 * the constructor.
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

public final class WorkDetailAdapter extends SimpleAdapter {
    public final WorkDocScreen owner;

    public WorkDetailAdapter(WorkDocScreen owner, Context context, List data,
                             String[] from, int[] to) {
        super(context, data, R.layout.listitem_workdetal_list, from, to);
        this.owner = owner;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        HashMap<String, Object> data = owner.rows.get(position);

        TextView textView;

        textView = (TextView) view.findViewById(R.id.tv_pos_volume);
        textView.setOnClickListener(new ReportClickListener(this, position, 0));
        textView = (TextView) view.findViewById(R.id.tv_pos_count);
        // Only the count cell gets a PositionButtonListener, with kind 2; the volume and name
        // cells just select their row.
        textView.setOnClickListener(new PositionButtonListener(this, position, 2));
        textView = (TextView) view.findViewById(R.id.tv_pos_name);
        textView.setOnClickListener(new ReportClickListener(this, position, 1));

        // The selection colour takes priority over striping. Other rows alternate by POS_NUM
        // parity: even gets grey 220, and odd or missing gets 230.
        if (owner.selected == position) {
            view.setBackgroundColor(Color.argb(255, 200, 200, 255));
        } else {
            Integer num = (Integer) data.get("POS_NUM");
            if (num != null && num % 2 == 0) {
                view.setBackgroundColor(Color.argb(255, 220, 220, 220));
            } else {
                view.setBackgroundColor(Color.argb(255, 230, 230, 230));
            }
        }

        return view;
    }
}
