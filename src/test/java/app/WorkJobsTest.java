/*
 * Runs the work side of the app through the UI: the work list and its date filter, the shift
 * document with its saved fields and deletion, and the shift input screen that counts logs against
 * the stock rest. Each test first acts on the opening screen, either with a new document or, in
 * the last test, a receipt of three logs, and only then opens the works menu. All volumes and sums
 * follow from one log being 0.123 m3.
 */
package app;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.Spinner;

import app.database.DatabaseHelper;
import app.stock.*;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import org.junit.Test;

/** Jobs 6 to 8: work list, shift document, shift input. */
public class WorkJobsTest extends AppTestBase {

    @Test
    public void workListShowsShiftsFromTheDateShown() {
        start();
        click(R.id.btn_new);
        back();
        menu(R.id.btn_works);
        // The list's date starts at today, shown in DD.MM.YYYY.
        assertEquals(FormatUtil.formatDate(DatabaseHelper.todayDate()), text(R.id.tv_datecreate));
        // 2 logs × 0.123 = 0.246 m3, and 0.246 × price 100 = 24.60.
        newDocument("100", 2);
        back();
        assertTrue(screen() instanceof WorkListPage);
        assertEquals(1, rows());
        assertEquals("2 шт", cell(0, R.id.tv_pos_count));
        assertEquals("0.246 м3", cell(0, R.id.tv_pos_volume));
        assertEquals("24.60 р", cell(0, R.id.tv_pos_summ));
        assertEquals("2", text(R.id.tv_kolvo));
        // The list shows shifts dated on or after the chosen date. 2100 hides today's shift and
        // 2000 brings it back.
        pickDate(R.id.tv_datecreate, 2100, 0, 1);
        assertEquals(0, rows());
        pickDate(R.id.tv_datecreate, 2000, 0, 1);
        assertEquals(1, rows());
        // Clicking the date cell opens the shift, and the caption carries its number 1.
        clickIn(row(0), R.id.tv_pos_datecreate);
        assertTrue(screen() instanceof WorkDocScreen);
        assertEquals("Смена №1", text(R.id.tv_caption));
        back();
        back();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void shiftDocumentSavesFieldsAndDeletes() {
        start();
        click(R.id.btn_new);
        back();
        menu(R.id.btn_works);
        // 1 log × 0.123 × 500 = 61.50.
        newDocument("500", 1);
        assertEquals("14 / 6м", cell(0, R.id.tv_pos_name));
        assertEquals("61.50 р", text(R.id.tv_total));
        ((Spinner) view(R.id.spn_work)).setSelection(2);
        idle();
        assertEquals("2", query("select workid from workhead"));
        // Moving focus to the comment is enough to store the price, and the total becomes 0.123 ×
        // 1000 = 123.00.
        typeLeave(R.id.tv_price, "1000", R.id.tv_comment);
        assertEquals("1000", query("select price from workhead"));
        assertEquals("123.00 р", text(R.id.tv_total));
        typeDone(R.id.tv_comment, "ночная");
        assertEquals("ночная", query("select comment from workhead"));
        // Month 11 is December, because months are zero-based.
        pickDate(R.id.tv_datecreate, 2024, 11, 31);
        assertEquals("2024-12-31", query("select datecreate from workhead"));
        click(R.id.btn_edit);
        assertTrue(screen() instanceof WorkShiftInputScreen);
        back();
        assertTrue(screen() instanceof WorkDocScreen);
        // Deleting marks the head with delete1 = 1 instead of removing the row, and returns to the
        // work list.
        deleteDocument();
        assertEquals("1", query("select delete1 from workhead"));
        assertTrue(screen() instanceof WorkListPage);
    }

    @Test
    public void shiftInputCountsLogsAgainstTheStockRest() {
        start();
        newDocument("1000", 3);
        back();
        menu(R.id.btn_works);
        click(R.id.btn_new);
        click(R.id.btn_edit);
        // The rest column starts at the 3 received logs and drops by one for each log added to the
        // shift.
        assertEquals("3", cell(0, R.id.tv_pos_resttotal));
        clickIn(row(0), R.id.im_plus);
        assertEquals("1", cell(0, R.id.tv_pos_count));
        assertEquals("2", cell(0, R.id.tv_pos_resttotal));
        assertEquals("1", query("select count from workdetal"));
        assertEquals("0.123", query("select volume from workhead"));
        // The second minus would go below zero, so the count is held at 0 and the rest returns to
        // 3.
        clickIn(row(0), R.id.im_minus);
        clickIn(row(0), R.id.im_minus);
        assertEquals("0", query("select count from workdetal"));
        assertEquals("3", cell(0, R.id.tv_pos_resttotal));
        clickIn(row(0), R.id.im_plus);
        assertEquals(6, rows());
        ((CheckBox) view(R.id.chk_instock)).setChecked(true);
        idle();
        assertEquals(1, rows());
        // 1 log × 0.123 × 100 = 12.30.
        typeDone(R.id.tv_price, "100");
        assertEquals("100", query("select price from workhead"));
        assertEquals("12.30 р", text(R.id.tv_total));
        ((Spinner) view(R.id.spn_lenWood)).setSelection(0);
        idle();
        assertEquals(0, rows());
        back();
        assertTrue(screen() instanceof WorkDocScreen);
        // Leaving the input screen keeps MainA.workHeadId at the shift being edited.
        assertEquals(1, MainA.workHeadId);
    }
}
