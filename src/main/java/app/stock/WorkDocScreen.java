/*
 * Screen for one work shift document. The constructor stores the head id in MainA.workHeadId and
 * as a DatabaseManager parameter, reads the head row to fill the work type, price, date and
 * comment, wires the editing listeners, and then calls loadDetails. loadDetails queries the
 * shift's lines, builds one map per line for WorkDetailAdapter, highlights row 0 and writes the
 * count, volume and sum totals. rows, selected and detailAdapter are shared with the adapter and
 * its click listeners, which move the highlight through selectRow. Each query opens the database
 * through DatabaseManager and closes it after its cursor.
 */
package app.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.PosCalc;
import app.common.ViewInflater;
import app.database.DatabaseManager;
import app.database.ScreenOpenListener;
import app.util.FormatUtil;

public final class WorkDocScreen extends Screen {
    public ListView list;
    /**
     * Row maps behind detailAdapter; the adapter reads them by position in getView, so loadDetails
     * replaces both together.
     */
    public ArrayList<HashMap<String, Object>> rows;
    public WorkDetailAdapter detailAdapter;
    /**
     * Position of the highlighted row; the adapter compares each position with it to choose the
     * background.
     */
    public int selected;

    public WorkDocScreen(MainA activity, int workHeadId) {
        this.rows = new ArrayList();
        this.selected = 0;
        this.host = activity;
        // The id must be stored before any query runs, because both queries read MainA.workHeadId
        // rather than the argument.
        MainA.workHeadId = workHeadId;
        DatabaseManager.setParam(9, workHeadId);
        this.contentView = ViewInflater.inflate(activity, R.layout.activity_work_doc);
        this.list = (ListView) this.contentView.findViewById(R.id.lv_products);
        // Without the list view, the constructor stops here, so no fields are filled, no listeners
        // are attached and loadDetails is not called.
        if (this.list == null)
            return;
        SQLiteDatabase db = DatabaseManager.getDatabase();
        StringBuilder sb =
                new StringBuilder()
                        .append("Select ph.price, ph.datecreate, ph.workid, ph.comment     from workhead ph    where ph.workheadid = ")
                        .append(MainA.workHeadId);
        Cursor cursor = db.rawQuery(sb.toString(), (String[]) null);
        // The head fields are filled only when the head row exists; otherwise the views keep their
        // layout values.
        if (cursor.moveToFirst()) {
            int idx2 = cursor.getColumnIndex("workid");
            int wid = cursor.getInt(idx2);

            Spinner spinner = (Spinner) this.contentView.findViewById(R.id.spn_work);
            // The spinner is set to the stored workid first, and its listener is attached only
            // afterwards.
            ViewInflater.selectSpinnerItem(spinner, wid);
            spinner.setOnItemSelectedListener(new WorkSpinnerListener(this));

            TextView tvCaption = (TextView) this.contentView.findViewById(R.id.tv_caption);

            // A price of zero or less leaves the field empty, while a positive value such as 12.5
            // is shown as the text 12.5.
            float price = cursor.getFloat(cursor.getColumnIndex("price"));
            ((TextView) this.contentView.findViewById(R.id.tv_price)).setText(price > 0F ? price + "" : "");

            String datecreate = cursor.getString(cursor.getColumnIndex("datecreate"));
            ((TextView) this.contentView.findViewById(R.id.tv_datecreate)).setText(FormatUtil.formatDate(datecreate));

            String comment = cursor.getString(cursor.getColumnIndex("comment"));
            ((TextView) this.contentView.findViewById(R.id.tv_comment)).setText(comment);

            tvCaption.setText("Смена №" + MainA.workHeadId);
        }

        cursor.close();
        DatabaseManager.closeDatabase();

        this.contentView.findViewById(R.id.btn_edit).setOnClickListener(new ScreenOpenListener(activity, 3));
        this.contentView
                .findViewById(R.id.tv_option_doc)
                .setOnClickListener(new MenuClickListener(activity, 2));

        TextView price = (TextView) this.contentView.findViewById(R.id.tv_price);
        // Price and comment use the same listener classes, told apart by kind 1 for the price and
        // 0 for the comment.
        price.setOnEditorActionListener(new FieldEditorActionListener(this, price, 1));
        price.setOnFocusChangeListener(new FieldFocusWatcher(this, price, 1));
        price.setOnKeyListener(new FieldKeyListener(this, price, 1));

        TextView comment = (TextView) this.contentView.findViewById(R.id.tv_comment);
        comment.setOnEditorActionListener(new FieldEditorActionListener(this, comment, 0));
        comment.setOnFocusChangeListener(new FieldFocusWatcher(this, comment, 0));
        comment.setOnKeyListener(new FieldKeyListener(this, comment, 0));

        final TextView datecreate = (TextView) this.contentView.findViewById(R.id.tv_datecreate);
        datecreate.setOnClickListener(new DateFieldClickListener(this, datecreate, 0));

        this.loadDetails(0);
    }

    @Override
    public final int number() {
        return 5;
    }

    @Override
    public final void back() {
        // A returnMode of 1 goes back to the product card of MainA.productId; any other value goes
        // to the work list.
        if (MainA.returnMode == 1) {
            host.showScreen(new ProductCardPage(host, MainA.productId));
        } else {
            host.showScreen(new WorkListPage(host));
        }
    }

    /**
     * Scrolls to the row, checks it and stores it in selected; notifyDataSetChanged then makes
     * getView repaint every visible row, moving the highlight.
     */
    public static void selectRow(WorkDocScreen screen, int position) {
        screen.list.setSelection(position);
        screen.list.setItemChecked(position, true);
        screen.selected = position;
        screen.detailAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds the lines for MainA.workHeadId, replaces rows and detailAdapter, resets the
     * highlight to row 0 and recomputes the totals.
     */
    public final void loadDetails(int selection) {
        List list;
        Map item;

        SQLiteDatabase db = DatabaseManager.getDatabase();
        // The query keeps lines with delete1 = 0 and a positive count, joined to their product and
        // length, ordered by length and then name. m3 is volume times count, and summ is the head
        // price times count times volume. For example, price 100 with 5 pieces of volume 0.2 gives
        // m3 1.0 and summ 100.
        StringBuilder str =
                new StringBuilder()
                        .append("select        p.productid,         p.name  as pname,       l.name  as lname,       p.volume * pd.count as m3,         pd.workdetalid,         ph.price,        ph.price * pd.count * p.volume as summ,        pd.count    from workhead ph    inner join workdetal pd on ph.workheadid = pd.workheadid   inner join products p on pd.productid = p.productid   inner join lens l on l.lenid = p.lenid   where pd.delete1 = 0 and pd.count > 0    and ph.workheadid = ")
                        .append(MainA.workHeadId)
                        .append("   order by l.len, p.name");

        Cursor cursor = db.rawQuery(str.toString(), null);
        list = new ArrayList();

        for (int rowNo = 0; cursor.moveToNext(); ) {
            cursor.getInt(cursor.getColumnIndex("productid"));

            String pname = cursor.getString(cursor.getColumnIndex("pname"));
            String lname = cursor.getString(cursor.getColumnIndex("lname"));

            int count = cursor.getInt(cursor.getColumnIndex("count"));
            int workdetalid = cursor.getInt(cursor.getColumnIndex("workdetalid"));
            float summ = cursor.getFloat(cursor.getColumnIndex("summ"));
            float m3 = cursor.getFloat(cursor.getColumnIndex("m3"));

            // The PosCalc carries the count, volume and sum that the totals loop below adds up.
            PosCalc calc = new PosCalc(count, m3, summ, MainA.workHeadId, workdetalid);
            Map row = new HashMap();
            row.put("POS_CALC", calc);
            // POS_NUM counts from 1 in query order, and the adapter uses its parity to stripe the
            // rows.
            rowNo += 1;
            row.put("POS_NUM", rowNo);
            row.put("POS_NAME", pname + " / " + lname + "м");
            row.put("POS_COUNT", count);
            row.put("POS_CUB", FormatUtil.round(calc.volume, 1000.0F) + " м3");
            row.put("POS_SUMM", FormatUtil.formatAmount(FormatUtil.round(summ, 100.0F)) + " руб");
            list.add(row);
        }

        cursor.close();
        DatabaseManager.closeDatabase();
        // rows is replaced before the adapter is built, because WorkDetailAdapter.getView reads
        // owner.rows by position.
        this.rows = (ArrayList) list;
        this.detailAdapter =
                new WorkDetailAdapter(this, this.host, this.rows,
                        new String[]{
                                "POS_NAME", "POS_CUB",
                                "POS_COUNT", "POS_SUMM"},
                        new int[]{
                                R.id.tv_pos_name,
                                R.id.tv_pos_volume,
                                R.id.tv_pos_count,
                                R.id.tv_pos_summ});

        this.list.setAdapter(this.detailAdapter);
        // Single choice mode lets setItemChecked mark one row; each reload puts the highlight back
        // on row 0.
        this.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.list.setSelection(0);
        this.list.setItemChecked(0, true);
        this.selected = 0;
        this.detailAdapter.notifyDataSetChanged();

        float price;
        float volume;
        int kolvo;

        volume = 0.0F;
        price = 0.0F;
        kolvo = 0;

        PosCalc calc;

        // The body adds each line's summ and count, and the update step adds its volume after
        // every completed pass. For example, lines with volumes 0.5 and 0.25 give a total of 0.75.
        for (Iterator iterator = this.rows.iterator(); iterator.hasNext(); volume += calc.volume) {
            item = (Map) iterator.next();
            calc = (PosCalc) item.get("POS_CALC");
            // Every row built above carries a PosCalc; a row without one would end the method
            // before the total views are written.
            if (calc == null) {
                return;
            }

            price += calc.summ;
            kolvo += calc.count;
        }

        TextView tvKolvo = (TextView) this.contentView.findViewById(R.id.tv_kolvo);
        tvKolvo.setText(kolvo + "");

        TextView tvVolume = (TextView) this.contentView.findViewById(R.id.tv_volume);
        tvVolume.setText("" + FormatUtil.round(volume, 1000.0F) + " м3");

        TextView tvTotal = (TextView) this.contentView.findViewById(R.id.tv_total);
        tvTotal.setText(FormatUtil.formatAmount(FormatUtil.round(price, 100.0F)) + " р");

    }
}
