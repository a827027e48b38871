/*
 * Drives the report side of the app through the shared test base, the way a user would, and checks
 * rows, cells and totals against figures worked out by hand. Every expected figure follows from
 * one log being 0.123 m3. Most tests first call receiptShiftAndReports, and their assertions
 * depend on the data it leaves and on ending at the reports menu. The upgrade test works the other
 * way: it writes a version-1 database file before start(), then checks that the app upgrades it
 * and that every screen reads from it.
 */
package app;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import app.stock.*;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Jobs 9 to 13: reports menu, work report, stock rest, product card, upgrade. */
public class ReportJobsTest extends AppTestBase {

    /** A receipt of 3 logs 14 / 6 m at 1000, a shift of type I using 1 at 100, the reports menu. */
    private void receiptShiftAndReports() {
        start();
        newDocument("1000", 3);
        back();
        menu(R.id.btn_works);
        newDocument("100", 1);
        ((android.widget.Spinner) view(R.id.spn_work)).setSelection(1);
        // Runs pending work so the selection takes effect before the screen is left; in
        // WorkJobsTest the same pattern is followed by workid being read back from the database.
        idle();
        back();
        menu(R.id.btn_reports);
    }

    /**
     * Checks navigation only. Each report opens from the reports menu and back returns to that
     * menu. One more back from the menu leaves a showing dialog instead of another screen.
     */
    @Test
    public void reportsMenuOpensBothReports() {
        start();
        menu(R.id.btn_reports);
        click(R.id.btn_worklast);
        assertTrue(screen() instanceof WorkReportPage);
        back();
        click(R.id.btn_rest);
        assertTrue(screen() instanceof RestReportScreen);
        back();
        assertTrue(screen() instanceof ReportsScreen);
        back();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void workReportSumsShiftsPerWorkType() {
        receiptShiftAndReports();
        click(R.id.btn_worklast);
        // One shift using one log: count 1, volume 1 × 0.123 = 0.123 m3, sum 0.123 × 100 = 12.30.
        // With a single shift, the row sum and the footer total are the same figure.
        assertEquals(1, rows());
        assertEquals("Смена I", cell(0, R.id.tv_pos_name));
        assertEquals("1", cell(0, R.id.tv_pos_workcount));
        assertEquals("1", cell(0, R.id.tv_pos_count));
        assertEquals("0.123 м3", cell(0, R.id.tv_pos_volume));
        assertEquals("100.0", cell(0, R.id.tv_pos_price));
        assertEquals("12.30 руб", cell(0, R.id.tv_pos_summ));
        assertEquals("12.30 р", text(R.id.tv_total));
        // Months are zero-based, as 2024, 11, 31 giving 2024-12-31 shows, so this is 1 Jan 2100. A
        // date after the shift empties the report and zeroes its count.
        pickDate(R.id.tv_datecreate, 2100, 0, 1);
        assertEquals(0, rows());
        assertEquals("0", text(R.id.tv_kolvo));
        back();
        assertTrue(screen() instanceof ReportsScreen);
    }

    @Test
    public void stockRestShowsRestAndItsValue() {
        receiptShiftAndReports();
        click(R.id.btn_rest);
        // Unticked, the rest shows six rows although only one product has stock. That product has
        // 3 received − 1 used = 2 left, 2 × 0.123 = 0.246 m3, and 0.246 × 1000 = 246.00 at the
        // price shown.
        assertEquals(6, rows());
        assertEquals("2", cell(0, R.id.tv_pos_count));
        assertEquals("0.246 м3", cell(0, R.id.tv_pos_volume));
        assertEquals("1000.0", text(R.id.tv_price));
        assertEquals("246.00 р", text(R.id.tv_total));
        ((CheckBox) view(R.id.chk_instock)).setChecked(true);
        idle();
        assertEquals(1, rows());
        // The total follows the typed price: 0.246 × 2000 = 492.00.
        typeKey(R.id.tv_price, "2000");
        assertEquals("492.00 р", text(R.id.tv_total));
        clickIn(row(0), R.id.im_product_card);
        assertTrue(screen() instanceof ProductCardPage);
        // Back from the product card goes to the reports menu, not to the rest report it was
        // opened from.
        back();
        assertTrue(screen() instanceof ReportsScreen);
    }

    @Test
    public void productCardListsMovementsAndOpensThem() {
        receiptShiftAndReports();
        click(R.id.btn_rest);
        clickIn(row(0), R.id.im_product_card);
        assertEquals("14 6м", text(R.id.tv_product_name));
        // The card shows the volume of one piece. The count of 2 is the rest after the receipt of
        // 3 and the shift using 1.
        assertEquals("1шт - 0.123 м3", text(R.id.tv_product_volume));
        assertEquals(2, rows());
        assertEquals("2", text(R.id.tv_count));
        // The test does not rely on the order of the two movement rows. It finds the shift row by
        // "расход" in its name and takes the other row as the receipt.
        int shiftRow = cell(0, R.id.tv_pos_name).contains("расход") ? 0 : 1;
        assertEquals("-1", cell(shiftRow, R.id.tv_pos_count));
        // Each row's card icon opens the document behind that movement, and back returns to the
        // card.
        clickIn(row(shiftRow), R.id.im_product_card);
        assertTrue(screen() instanceof WorkDocScreen);
        back();
        assertTrue(screen() instanceof ProductCardPage);
        clickIn(row(1 - shiftRow), R.id.im_product_card);
        assertTrue(screen() instanceof IncomeDocScreen);
        back();
        assertTrue(screen() instanceof ProductCardPage);
        back();
        assertTrue(screen() instanceof ReportsScreen);
    }

    /**
     * Builds a version-1 database by hand: text dates in DD.MM.YYYY form, no work tables, and
     * receipt head totals left at their zero defaults. The figures checked afterwards can
     * therefore only come from the app's handling of the old file.
     */
    @Test
    public void upgradeFromVersionOneServesEveryScreen() {
        // "Base1.7" is the file name the app opens, the same one RulesTest reaches through
        // activity.getDatabasePath.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("Base1.7");
        // The databases folder may not exist before the app has run, and SQLite cannot create a
        // file in a missing folder.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table params (paramid integer DEFAULT(0), pint integer DEFAULT(0), pfloat REAL DEFAULT(0), pstring String DEFAULT(''))");
        db.execSQL("create table products (productid integer primary key autoincrement, name String DEFAULT(''), visible integer,"
                + " diametr integer, lenid integer, volume REAL, typeid integer DEFAULT(0), sortid integer DEFAULT(0),"
                + " comment String DEFAULT(''), datecreate integer)");
        db.execSQL("create table lens (lenid integer, name String DEFAULT(''), len REAL DEFAULT(0), comment String DEFAULT(''))");
        db.execSQL("create table prihodhead (prihodheadid integer primary key autoincrement, count integer DEFAULT(0),"
                + " price REAL DEFAULT(0), price2 REAL DEFAULT(0), volume REAL DEFAULT(0), summ REAL DEFAULT(0),"
                + " comment String DEFAULT(''), docnum String DEFAULT(''), partnerid integer DEFAULT(0), datecreate integer)");
        db.execSQL("create table prihoddetal (prihoddetalid integer primary key autoincrement, prihodheadid integer,"
                + " productid integer, count integer, price integer, comment String DEFAULT(''), datecreate integer)");
        // Lengths 0 to 6 are inserted so that the product's lenid 6 exists with name and length 6,
        // which gives the name "20 / 6м" later.
        for (int lenid = 0; lenid <= 6; lenid++) {
            db.execSQL("insert into lens (lenid, name, len) values (" + lenid + ", '" + lenid + "', " + lenid + ")");
        }
        db.execSQL("insert into products (name, visible, diametr, lenid, volume) values ('20', 1, 20, 6, 0.23)");
        // The date is stored as text in the integer column, as SQLite allows, so the upgrade has
        // to rewrite it.
        db.execSQL("insert into prihodhead (price, datecreate) values (1000, '05.03.2024')");
        db.execSQL("insert into prihoddetal (prihodheadid, productid, count) values (1, 1, 4)");
        db.setVersion(1);
        db.close();

        start();
        // Every upgrade step has run up to version 5.
        assertEquals("5", query("pragma user_version"));
        // The stored date is rewritten to ISO form, while the list below still shows DD.MM.YYYY.
        assertEquals("2024-03-05", query("select datecreate from prihodhead"));
        assertEquals("05.03.2024", cell(0, R.id.tv_pos_datecreate));
        // 4 logs × 0.23 = 0.92 m3, and 0.92 × 1000 = 920.00, although the head row was written
        // with volume and sum 0.
        assertEquals("0.92 м3", cell(0, R.id.tv_pos_volume));
        assertEquals("920.00 руб", cell(0, R.id.tv_pos_summ));
        menu(R.id.btn_works);
        newDocument("10", 2);
        assertEquals("20 / 6м", cell(0, R.id.tv_pos_name));
        back();
        assertEquals(1, rows());
        menu(R.id.btn_reports);
        click(R.id.btn_rest);
        // 4 received − 2 used by the new shift = 2 left.
        assertEquals("2", cell(0, R.id.tv_pos_count));
    }
}
