/*
 * Pins down the lower-level rules the job tests depend on. Rows are written straight into the
 * database through DatabaseManager, and the app's static helpers are called, or screens opened
 * directly on activity, without the menus. The tests cover head recalculation, holding quantities
 * at zero, the in-stock filters, work list totals per work type, the running rest on the product
 * card, FormatUtil's conversions and the reference count that keeps the shared connection open.
 */
package app;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.PosCalc;
import app.database.DatabaseManager;
import app.stock.*;
import app.util.FormatUtil;

import com.portable3d.kubature.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rules the jobs rest on. */
public class RulesTest extends AppTestBase {

    /**
     * Pairs the one getDatabase with one closeDatabase. Left unpaired, the open count stays raised
     * and the shared connection never closes, as the last test shows.
     */
    private static void sql(String... statements) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        for (String statement : statements) {
            db.execSQL(statement);
        }
        DatabaseManager.closeDatabase();
    }

    @Test
    public void headTotalsCountEveryLineAndEmptyHeadsGiveZero() {
        start();
        // Heads start with stale totals of 9 so that only recalculation can produce the expected
        // values. The second receipt line is marked delete1 = 1 and is still counted. Work head 2
        // has no lines at all.
        sql("insert into prihodhead (price, count, volume, summ) values (10, 9, 9, 9)",
                "insert into prihoddetal (prihodheadid, productid, count) values (1, 1, 3)",
                "insert into prihoddetal (prihodheadid, productid, count, delete1) values (1, 2, 1, 1)",
                "insert into workhead (price, count, volume, summ) values (10, 9, 9, 9)",
                "insert into workhead (price) values (10)",
                "insert into workdetal (workheadid, productid, count) values (1, 1, 2)");
        SQLiteDatabase db = DatabaseManager.getDatabase();
        DatabaseManager.recalcReceiptHead(db, 1);
        DatabaseManager.recalcWorkHead(db, 1);
        DatabaseManager.recalcWorkHead(db, 2);
        DatabaseManager.closeDatabase();
        // products 1 and 2 are 14 and 16 of 3 m: 0.052 and 0.069 a log.
        assertEquals("4", query("select count from prihodhead"));
        // 3 logs of product 1 and 1 of product 2 give 3 × 0.052 + 0.069 = 0.225 m3, and at price
        // 10 the sum is 2.25.
        assertEquals(3 * 0.052 + 0.069, Double.parseDouble(query("select volume from prihodhead")), 1e-6);
        assertEquals(10 * (3 * 0.052 + 0.069), Double.parseDouble(query("select summ from prihodhead")), 1e-5);
        // 2 logs × 0.052 m3 × price 10 = 1.04.
        assertEquals(1.04, Double.parseDouble(query("select summ from workhead where workheadid = 1")), 1e-6);
        // A head with no lines gets 0, not null, for both count and sum.
        assertEquals("0", query("select count from workhead where workheadid = 2"));
        assertEquals("0", query("select summ from workhead where workheadid = 2"));
        // Each recalculation closes its cursor.
        List<Cursor> cursors = new ArrayList<>();
        // A second connection whose cursor factory records every cursor made on it. Exactly two
        // cursors after two recalculations means each runs one query.
        db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Base1.7").getPath(), (d, driver, table, q) -> {
            Cursor c = new SQLiteCursor(driver, table, q);
            cursors.add(c);
            return c;
        }, SQLiteDatabase.OPEN_READWRITE);
        DatabaseManager.recalcReceiptHead(db, 1);
        DatabaseManager.recalcWorkHead(db, 1);
        db.close();
        assertEquals(2, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void quantitiesAreHeldAtZero() {
        start();
        ReceiptInputScreen receipt = new ReceiptInputScreen(activity, 1);
        HashMap<String, Object> row = receipt.products.get(0);
        // Starting from a count of 0, −1 stays at 0. Both the returned PosCalc and the row's
        // POS_COUNT hold the held value.
        PosCalc calc = ReceiptInputScreen.changeQuantity(receipt, row, -1);
        assertEquals(0, calc.count);
        assertEquals(0, row.get("POS_COUNT"));
        WorkShiftInputScreen shift = new WorkShiftInputScreen(activity, 1);
        HashMap<String, Object> line = shift.rows.get(0);
        WorkShiftInputScreen.applyChange(shift, line, 2);
        // +2 then −3 would give −1, so the count stops at 0. With nothing received, the rest is
        // back at 0 too.
        calc = WorkShiftInputScreen.applyChange(shift, line, -3);
        assertEquals(0, calc.count);
        assertEquals(0, calc.rest);
        assertEquals(0, line.get("POS_COUNT"));
    }

    @Test
    public void inStockFiltersDropOnlyRowsWithNothingToShow() {
        start();
        sql("insert into prihodhead (datecreate) values ('2024-01-01')",
                "insert into prihoddetal (prihodheadid, productid, count) values (1, 37, 1)",
                "insert into workhead (datecreate) values ('2024-01-02')",
                "insert into workdetal (workheadid, productid, count) values (1, 37, 1)",
                "insert into workdetal (workheadid, productid, count) values (1, 38, 2)",
                "insert into workhead (datecreate) values ('2024-01-03')");
        // Product 37 has 1 in and 1 out, so its rest is 0. Product 38 was never received and has 2
        // out, so its rest is −2. On shift 1 both rows stay in stock view because each has a count
        // in that shift.
        activity.showScreen(new WorkShiftInputScreen(activity, 1));
        ((CheckBox) view(R.id.chk_instock)).setChecked(true);
        assertEquals(2, rows());
        activity.showScreen(new WorkShiftInputScreen(activity, 2));
        ((CheckBox) view(R.id.chk_instock)).setChecked(true);
        // The empty shift 2 keeps only product 38, whose rest is nonzero though negative, and
        // drops 37 at rest 0.
        assertEquals(1, rows());
        assertEquals("-2", cell(0, R.id.tv_pos_resttotal));
        activity.showScreen(new RestReportScreen(activity));
        ((CheckBox) view(R.id.chk_instock)).setChecked(true);
        // The rest report keeps only that −2 row too, and the test expects its volume cell to be
        // empty.
        assertEquals(1, rows());
        assertEquals("16", cell(0, R.id.tv_pos_name));
        assertEquals("", cell(0, R.id.tv_pos_volume));
    }

    @Test
    public void workListTotalsFollowTheWorkType() {
        start();
        sql("insert into prihodhead (datecreate) values ('2024-01-01')",
                "insert into workhead (workid, count, volume, summ, datecreate) values (0, 1, 0.5, 10, '2024-01-02')",
                "insert into workhead (workid, count, volume, summ, datecreate) values (1, 2, 1, 20, '2024-01-02')",
                "insert into workhead (workid, count, volume, summ, datecreate) values (2, 4, 2, 40, '2024-01-03')",
                "insert into workhead (workid, count, volume, summ, datecreate) values (2, 8, 4, 80, '2023-12-31')");
        activity.showScreen(new WorkListPage(activity));
        // Only three rows: the shift dated 2023-12-31 is not listed and is left out of every
        // total. The first row is the newest, workid 2, shown as "II".
        assertEquals(3, rows());
        assertEquals("II", cell(0, R.id.tv_pos_work));
        assertEquals("2", text(R.id.tv_kolvo_w1));
        assertEquals("20.00", text(R.id.tv_total_w1));
        assertEquals("4", text(R.id.tv_kolvo_w2));
        assertEquals("2.0", text(R.id.tv_volume_w2));
        assertEquals("7", text(R.id.tv_kolvo));
        assertEquals("70.00", text(R.id.tv_total));
    }

    @Test
    public void productCardKeepsTheRestAfterEachMovement() {
        start();
        sql("insert into prihodhead (datecreate) values ('2024-01-01')",
                "insert into prihoddetal (prihodheadid, productid, count) values (1, 37, 10)",
                "insert into workhead (datecreate) values ('2024-01-02')",
                "insert into workdetal (workheadid, productid, count) values (1, 37, 3)",
                "insert into prihodhead (datecreate) values ('2024-01-03')",
                "insert into prihoddetal (prihodheadid, productid, count) values (2, 37, 5)",
                "insert into prihodhead (datecreate, delete1) values ('2024-01-04', 1)",
                "insert into prihoddetal (prihodheadid, productid, count) values (3, 37, 50)");
        activity.showScreen(new ProductCardPage(activity, 37));
        // The deleted receipt of 50 is not listed. The rows run newest first, each with the rest
        // after it: 10, then 10 − 3 = 7, then 7 + 5 = 12.
        assertEquals(3, rows());
        assertEquals("12", cell(0, R.id.tv_pos_resttotal));
        assertEquals("03.01.2024", cell(0, R.id.tv_pos_datecreate));
        assertEquals("-3", cell(1, R.id.tv_pos_count));
        assertEquals("7", cell(1, R.id.tv_pos_resttotal));
        assertEquals("10", cell(2, R.id.tv_pos_resttotal));
        assertEquals("12", text(R.id.tv_count));
    }

    @Test
    public void formatUtilConvertsDatesNumbersAndMoney() {
        // formatDate turns ISO dates into DD.MM.YYYY and null into an empty string. parseDate
        // gives ISO both for one-digit day.month input and for input that is already ISO.
        assertEquals("05.03.2024", FormatUtil.formatDate("2024-03-05"));
        assertEquals("", FormatUtil.formatDate(null));
        assertEquals("2024-03-05", FormatUtil.parseDate("5.3.2024"));
        assertEquals("2024-03-05", FormatUtil.parseDate("2024-03-05"));
        assertEquals("2024-03-05", FormatUtil.toDbValue(" 2024-03-05 "));
        // Rounds to the step set by the factor: 100 means hundredths.
        assertEquals(1.24f, FormatUtil.round(1.235f, 100f), 1e-6);
        assertEquals("1234.50", FormatUtil.formatAmount(1234.5f));
        // Empty text parses as 0, and a comma is taken as the decimal point.
        assertEquals(0f, FormatUtil.parseNumber(""), 0f);
        assertEquals(1.5f, FormatUtil.parseNumber("1,5"), 0f);
        assertEquals(7, FormatUtil.parseInt(" 07"));
    }

    @Test
    public void databaseStaysOpenUntilTheLastRelease() {
        // No start() here; the application context is enough. openDatabase and the getDatabase
        // below each add one to the count, which makes 2.
        SQLiteDatabase db = DatabaseManager.openDatabase(RuntimeEnvironment.getApplication());
        assertSame(db, DatabaseManager.getDatabase());
        assertEquals(2, DatabaseManager.getInstance().openCount.get());
        DatabaseManager.closeDatabase();
        assertTrue(db.isOpen());
        // The second release brings the count to zero and closes the connection. A later
        // getDatabase opens a new one, which the last call releases again.
        DatabaseManager.closeDatabase();
        assertFalse(db.isOpen());
        assertTrue(DatabaseManager.getDatabase().isOpen());
        DatabaseManager.closeDatabase();
    }
}
