/*
 * Adapts IncomeDocScreen rows to a list: SimpleAdapter binds the text fields, then getView adds
 * click handling and background colours. A click on the volume, count or name cell selects that
 * row on the screen. The selected row is tinted blue, and the other rows alternate between two
 * greys by their POS_NUM.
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

public final class PrihodDetailAdapter extends SimpleAdapter {

    public final IncomeDocScreen owner;

    public PrihodDetailAdapter(IncomeDocScreen owner, Context context,
                        List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, R.layout.listitem_prihoddetal_list, from, to);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are set again on every call because convertView may be a recycled view that
        // still holds the handlers of another position.
        View v = super.getView(position, convertView, parent);

        // The row map is read from owner.rows rather than the adapter's data, so owner.rows must
        // hold the same rows in the same order, or position may point at the wrong row or past the
        // end.
        HashMap<String, Object> map = owner.rows.get(position);

        // Объем
        ((TextView) v.findViewById(R.id.tv_pos_volume)).setOnClickListener(new PositionButtonListener(this, position,0));

        // Кол-во
        ((TextView) v.findViewById(R.id.tv_pos_count)).setOnClickListener(new RowCountClickListener(this, position,0));

        // Название записи
        ((TextView) v.findViewById(R.id.tv_pos_name)).setOnClickListener(new PositionButtonListener(this, position,1));


        // Выбранная строка или через одну
        if (owner.selectedIndex == position) {
            v.setBackgroundColor(Color.argb(255, 200, 200, 255)); // Выделенная строка - голубым фоном
        } else {
            Object numPos = map.get("POS_NUM");
            // Определить четная строка или нет?
            if (numPos != null && (int) numPos % 2 == 0) v.setBackgroundColor(Color.argb(255, 220, 220, 220)); else
                v.setBackgroundColor(Color.argb(255, 230, 230, 230));
        }

        return v;
    }
}
