/*
 * Builds a product card screen with the product's name, lens name and unit volume, followed by its
 * movement history from non-deleted prihod and work document lines with a running balance.
 * Everything is loaded once in the constructor, which also records the product as current in
 * MainA.productId and in stored parameter 10. Rows are shown newest first with row 0 checked, and
 * selectRow moves that check. back returns to ReportsScreen.
 */
package app.stock;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.common.ViewInflater;
import app.common.PosCalc;
import app.database.DatabaseManager;
import app.util.FormatUtil;
import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ProductCardPage extends Screen {
    /**
     * Index of the checked row in listView; selectRow keeps it equal to the checked position.
     */
    public int selected = 0;
    public ListView listView;
    public ProductCardAdapter adapter;
    public View card = null;
    public MainA activity;
    /**
     * Replaced in the constructor by the same list object the adapter is given, so both share one
     * list of row maps.
     */
    public ArrayList<HashMap<String,Object>> rows = new ArrayList<>();
    /**
     * Volume of one unit, read from the products row; it stays 0 if no product matches, which
     * makes the total volume 0.
     */
    public float p_volume = 0;

    public ProductCardPage(MainA parent,int p_id) {
        activity = parent;
        host = activity;
        MainA.returnMode = 0;
        MainA.productId = p_id;
        DatabaseManager.setParam(10,p_id); // Запомнить выбранный продукт


        card = ViewInflater.inflate(activity, R.layout.report_product_card);
        contentView = card;


        listView = (ListView)card.findViewById(R.id.lv_products);


        // Joins the product to its lens to get both names; only the first matching row is read.
        String sql = 	"Select p.name, l.name, p.volume " +
                "     from products p " +
                " inner join lens l on l.lenid = p.lenid " +
                " where p.productid = "+MainA.productId;

        Cursor c = DatabaseManager.getDatabase().rawQuery(sql, null);

        // If no row matches, the name and volume labels keep their layout text and p_volume stays
        // 0.
        if (c.moveToFirst()) {
            ((TextView) card.findViewById(R.id.tv_product_name)).setText(c.getString(0) + " " + c.getString(1) + "м");
            p_volume = c.getFloat(2);
            ((TextView) card.findViewById(R.id.tv_product_volume)).setText("1шт - " + p_volume + " м3");
        }
        c.close();
        DatabaseManager.closeDatabase();

        // Движения продукта: приходы ('p') и расходы ('w')
        sql = 	"select " +
                "       'p' as name, " +
                "        ph.prihodheadid as headid, " +
                "        pd.productid, " +
                "        ph.datecreate, " +
                "        pd.count " +
                "  from prihodhead ph " +
                "   inner join prihoddetal pd on ph.prihodheadid = pd.prihodheadid " +
                "  where ph.delete1 = 0 and pd.delete1 = 0 and pd.count > 0 " +
                "   and pd.productid = " + MainA.productId +
                " union all " +
                "  select " +
                "       'w' as name, " +
                "        ph.workheadid as headid, " +
                "        pd.productid, " +
                "        ph.datecreate, " +
                "        pd.count " +
                "  from workhead ph " +
                "   inner join workdetal pd on ph.workheadid = pd.workheadid " +
                "  where ph.delete1 = 0 and pd.delete1 = 0 and pd.count > 0 " +
                "   and pd.productid = " + MainA.productId +
                " order by 4,2";

        c = DatabaseManager.getDatabase().rawQuery(sql, null);

        ArrayList<HashMap<String,Object>> items = new ArrayList<>();

        // posNum numbers rows from 1 in oldest-first order, because it is incremented before it is
        // stored.
        int posNum = 0;
        // Running stock balance: each 'p' row adds its count and every other row subtracts it.
        int count = 0;
        while (c.moveToNext()) {
            int prodId = c.getInt(c.getColumnIndex("productid"));
            int headid = c.getInt(c.getColumnIndex("headid"));
            String move_name = c.getString(c.getColumnIndex("name"));
            String date_create = c.getString(c.getColumnIndex("datecreate"));
            int prodCount = c.getInt(c.getColumnIndex("count"));
            posNum++;


            PosCalc calc = new PosCalc(prodCount,prodId,headid, move_name);
            HashMap<String,Object> map = new HashMap<>();
            map.put("POS_CALC", calc);
            map.put("POS_NUM", posNum);
            // Any name other than 'p' is treated as outgoing, and its count is shown negated.
            if (move_name.equals("p")) {
                map.put("POS_NAME", "Приход");
                map.put("POS_COUNT",prodCount);
                count += prodCount;
            } else {
                map.put("POS_NAME","   расход");
                map.put("POS_COUNT",-prodCount);
                count -= prodCount;
            }
            // POS_RestTotal is the balance after this movement. For example, an incoming 10
            // followed by an outgoing 3 gives rows with balances 10 and 7.
            map.put("POS_RestTotal",count);
            map.put("POS_DATE", FormatUtil.formatDate(date_create));
            items.add(map);

        }
        // The list is reversed only after the running totals are computed, so the newest movement
        // comes first while each row still shows the balance as of its own date; POS_NUM therefore
        // runs downward on screen.
        Collections.reverse(items);

        ((TextView) card.findViewById(R.id.tv_count)).setText("" + count);
        ((TextView) card.findViewById(R.id.tv_volume)).setText("" + (count*p_volume)  + " м3");

        c.close();
        DatabaseManager.closeDatabase();

        rows = items;
        adapter = new ProductCardAdapter(this, activity, items,
                new String[]{"POS_NAME", "POS_RestTotal", "POS_COUNT", "POS_DATE"},
                new int[]{R.id.tv_pos_name, R.id.tv_pos_resttotal, R.id.tv_pos_count, R.id.tv_pos_datecreate});

        listView.setAdapter(adapter);
        // Single choice, so checking a row unchecks the previous one.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setSelection(0); // Выделить первую строку
        listView.setItemChecked(0,true);
        selected = 0;
        adapter.notifyDataSetChanged();

    }
    /**
     * Moves the selection to row i: it scrolls to the row, checks it, stores i in selected and
     * asks the adapter to redraw.
     */
    public static void selectRow(
            ProductCardPage page,  // страница, в которой выделяется строка
            int i                // информация к какой записи
    ) {
        page.listView.setSelection(i); // Выделить эту строку
        page.listView.setItemChecked(i,true);
        page.selected = i;
        page.adapter.notifyDataSetChanged();
    }


    @Override
    public final int number() {
        return 100501;
    }

    @Override
    public final void back() {
        // Back always opens ReportsScreen, however this card was reached.
        activity.showScreen(new ReportsScreen(activity));
    }
}
