/*
 * End-to-end Robolectric tests of the receipt part, driven through AppTestBase's helpers: startup
 * seeding and id restore, the main menu, the receipt list, the receipt document's saved fields and
 * deletion, and log counting on the input screen. Each test starts on a fresh database, so
 * document ids begin at 1.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;
import app.stock.*;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 5: start, main menu, receipt list, receipt document, receipt input. */
public class ReceiptJobsTest extends AppTestBase {

    @Test
    public void startSeedsDatabaseRestoresIdsAndShowsReceiptList() {
        // The params are written before start so that onCreate has stored ids to restore; the
        // database is closed again so MainA opens it anew.
        DatabaseManager.openDatabase(RuntimeEnvironment.getApplication());
        DatabaseManager.setParam(7, 4);
        DatabaseManager.setParam(9, 5);
        DatabaseManager.setParam(10, 6);
        DatabaseManager.closeDatabase();
        start();
        assertTrue(activity.getDatabasePath("Base1.7").exists());
        assertEquals("3", query("select count(*) from works"));
        assertEquals("7", query("select count(*) from lens"));
        // Every one of the 42 seeded products must join to an existing length row.
        assertEquals("42", query("select count(*) from products p inner join lens l on l.lenid = p.lenid"));
        assertEquals(4, MainA.prihodHeadId);
        assertEquals(5, MainA.workHeadId);
        assertEquals(6, MainA.productId);
        assertTrue(screen() instanceof ReceiptListScreen);
        back();
        // Back on the receipt list opens the main menu dialog instead of leaving the app.
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.btn_prihods));
    }

    @Test
    public void mainMenuOpensEachPart() {
        start();
        menu(R.id.btn_works);
        assertTrue(screen() instanceof WorkListPage);
        menu(R.id.btn_reports);
        assertTrue(screen() instanceof ReportsScreen);
        menu(R.id.btn_prihods);
        assertTrue(screen() instanceof ReceiptListScreen);
        menu(R.id.btn_mail);
        // The mail item starts ACTION_SENDTO with a bare mailto URI and no address, and the two
        // social items start views of their services.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        menu(R.id.btn_vk);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("vk.com"));
        menu(R.id.btn_tg);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("t.me"));
        // btn_back only closes the menu and leaves the receipt list on screen.
        menu(R.id.btn_back);
        assertFalse(dialog().isShowing());
        assertTrue(screen() instanceof ReceiptListScreen);
    }

    @Test
    public void receiptListShowsReceiptsNewestFirstWithTotals() {
        start();
        // The first receipt gets price 1000 and 2 logs on the first row; the second is opened and
        // left empty.
        newDocument("1000", 2);
        back();
        click(R.id.btn_new);
        back();
        // The list is newest first, so the empty second receipt is row 0 and the first receipt is
        // row 1.
        assertEquals(2, rows());
        assertEquals(FormatUtil.formatDate(DatabaseHelper.todayDate()), cell(1, R.id.tv_pos_datecreate));
        // 2 logs of 0.123 give 0.246, and 0.246 times the price 1000 gives 246.00.
        assertEquals("0.246 м3", cell(1, R.id.tv_pos_volume));
        assertEquals("246.00 руб", cell(1, R.id.tv_pos_summ));
        // An empty receipt shows an empty volume cell, not a zero.
        assertEquals("", cell(0, R.id.tv_pos_volume));
        assertEquals("2", text(R.id.tv_kolvo));
        assertEquals("0.246", text(R.id.tv_volume));
        assertEquals("246.00", text(R.id.tv_total));
        // After returning to the list, the newest receipt at index 0 is the selected one.
        assertEquals(0, ((ReceiptListScreen) screen()).selectedIndex);
        // Tapping a cell of the older receipt opens it and sets prihodHeadId to its id, 1.
        clickIn(row(1), R.id.tv_pos_summ);
        assertTrue(screen() instanceof IncomeDocScreen);
        assertEquals(1, MainA.prihodHeadId);
        assertEquals("Приход №1", text(R.id.tv_caption));
    }

    @Test
    public void receiptDocumentSavesFieldsAndDeletes() {
        start();
        newDocument("1000", 1);
        assertEquals("14 / 6м", cell(0, R.id.tv_pos_name));
        // One log of 0.123 at price 1000 totals 123.00.
        assertEquals("123.00 р", text(R.id.tv_total));
        // Leaving the price field saves it on focus loss, and doubling the price doubles the total
        // to 246.00 in both the footer and the line.
        typeLeave(R.id.tv_price, "2000", R.id.tv_comment);
        assertEquals("2000", query("select price from prihodhead where prihodheadid = 1"));
        assertEquals("246.00 р", text(R.id.tv_total));
        assertEquals("246.00 руб", cell(0, R.id.tv_pos_summ));
        // The comment is saved on a key release alone, without Done or a change of focus.
        typeKey(R.id.tv_comment, "сосна");
        assertEquals("сосна", query("select comment from prihodhead where prihodheadid = 1"));
        // Month 2 counts from 0, so the shown month is 03, and the stored form puts year, month
        // and day in reverse order.
        pickDate(R.id.tv_datecreate, 2024, 2, 5);
        assertEquals("05.03.2024", text(R.id.tv_datecreate));
        assertEquals("2024-03-05", query("select datecreate from prihodhead where prihodheadid = 1"));
        // The date dialog has already closed itself after the pick.
        assertFalse(dialog().isShowing());
        deleteDocument();
        // Deletion sets delete1 to 1 rather than removing the row, and the list then leaves that
        // receipt out.
        assertEquals("1", query("select delete1 from prihodhead where prihodheadid = 1"));
        assertTrue(screen() instanceof ReceiptListScreen);
        assertEquals(0, rows());
    }

    @Test
    public void receiptInputCountsLogsOfTheChosenLength() {
        start();
        click(R.id.btn_new);
        click(R.id.btn_edit);
        // A new receipt's input screen starts on length position 6.
        assertEquals(6, ((Spinner) view(R.id.spn_lenWood)).getSelectedItemPosition());
        assertEquals("14", cell(0, R.id.tv_pos_name));
        clickIn(row(0), R.id.im_plus);
        clickIn(row(0), R.id.im_plus);
        clickIn(row(0), R.id.im_minus);
        // Two pluses and one minus leave 1 log, and the head's volume follows the change to 0.123.
        assertEquals("1", query("select count from prihoddetal"));
        assertEquals("0.123", query("select volume from prihodhead"));
        clickIn(row(0), R.id.im_minus);
        clickIn(row(0), R.id.im_minus);
        // A minus at 0 keeps the count at 0 instead of making it negative.
        assertEquals("0", query("select count from prihoddetal"));
        assertEquals("0", text(R.id.tv_kolvo));
        ((Spinner) view(R.id.spn_lenWood)).setSelection(2);
        idle();
        assertEquals(2, ((ReceiptInputScreen) screen()).lenId);
        clickIn(row(1), R.id.im_plus);
        assertEquals("16", cell(1, R.id.tv_pos_name));
        assertEquals("1", text(R.id.tv_kolvo));
        // One log of this length has a volume of 0.095.
        assertEquals("0.095 м3", text(R.id.tv_volume));
        typeKey(R.id.tv_price, "1000");
        assertEquals("1000", query("select price from prihodhead"));
        // 0.095 times the price 1000 gives 95.00.
        assertEquals("95.00 р", text(R.id.tv_total));
        back();
        assertTrue(screen() instanceof IncomeDocScreen);
        // The first product, whose count went back to 0, is not row 0 on the document; the line
        // with the new length is.
        assertEquals("16 / 4м", cell(0, R.id.tv_pos_name));
    }
}
