/*
 * The base for the Robolectric tests. reset() clears the statics before each test and start()
 * builds MainA. The helpers act on views by id and then run the main looper, so posted work
 * finishes before the asserts. Rows come straight from the lv_products adapter, dialogs come from
 * ShadowDialog's latest dialog, and query reads one value directly from the database.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;
import com.portable3d.kubature.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainA on a fresh database and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public MainA activity;

    @Before
    public void reset() {
        // DatabaseManager's static instance and helper are nulled so that nothing from an earlier
        // test is reused.
        DatabaseManager.instance = null;
        DatabaseManager.helper = null;
        // Static fields keep their values between tests in one JVM, so the ids shared through
        // MainA are reset to 0 here.
        MainA.prihodHeadId = MainA.workHeadId = MainA.productId = MainA.returnMode = 0;
    }

    public MainA start() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // restored the ids and shown the receipt list.
        activity = Robolectric.buildActivity(MainA.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task queued on the main looper, including tasks posted by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public Object screen() {
        return activity.screen;
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    /** Row pos of the screen's list, made by its own adapter. */
    public View row(int pos) {
        ListView list = view(R.id.lv_products);
        // Asks the adapter for a row with no recycled view. The returned view is not attached to
        // the list, so clicks on it go to the row's own listeners.
        return list.getAdapter().getView(pos, null, list);
    }

    public int rows() {
        return ((ListView) view(R.id.lv_products)).getAdapter().getCount();
    }

    public void clickIn(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    public static Dialog dialog() {
        // Returns the latest dialog shown, which may already be dismissed, so tests check
        // isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    /** Types text into a field and ends with the editor's Done. */
    public void typeDone(int id, String value) {
        EditText field = view(id);
        field.setText(value);
        // IME_ACTION_DONE is delivered to the field's editor action listener, which is where
        // save-on-Done handlers run.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Types text into a field, key by key: the last key's release. */
    public void typeKey(int id, String value) {
        EditText field = view(id);
        field.setText(value);
        // Only a single KEYCODE_0 release is sent whatever the text, so listeners that act on
        // ACTION_UP fire exactly once.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
        idle();
    }

    /** Types text into a field, then moves the focus to other. */
    public void typeLeave(int id, String value, int other) {
        EditText field = view(id);
        // The field must hold focus first so that moving focus away triggers its focus-loss
        // listener.
        field.requestFocus();
        field.setText(value);
        view(other).requestFocus();
        idle();
    }

    /** Taps a date field and picks the date (month from 0) in the calendar. */
    public void pickDate(int id, int year, int month, int day) {
        click(id);
        // Expects the date dialog to contain a DatePicker with id datePicker. updateDate fires its
        // change listener, and month counts from 0, so 2 means March.
        DatePicker picker = dialog().findViewById(R.id.datePicker);
        picker.updateDate(year, month, day);
        idle();
    }

    /** Back on the current screen opens the main menu; then the item is tapped. */
    public void menu(int item) {
        // The main menu appears as a dialog, so the item is looked up inside dialog().
        back();
        dialog().findViewById(item).performClick();
        idle();
    }

    /** The options item, then Yes. */
    public void deleteDocument() {
        click(R.id.tv_option_doc);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** From a list: New, a price, Edit, + on the first row logs times, Back to the document. */
    public void newDocument(String price, int logs) {
        // New opens an empty document, Done saves the price, Edit opens the input screen, and Back
        // returns, so the caller ends on the document screen.
        click(R.id.btn_new);
        typeDone(R.id.tv_price, price);
        click(R.id.btn_edit);
        for (int i = 0; i < logs; i++) {
            clickIn(row(0), R.id.im_plus);
        }
        back();
    }

    public String cell(int pos, int id) {
        return ((TextView) row(pos).findViewById(id)).getText().toString();
    }

    public static String query(String sql) {
        Cursor c = DatabaseManager.getDatabase().rawQuery(sql, null);
        // Returns the first column of the first row as text, or null when the result is empty.
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        DatabaseManager.closeDatabase();
        return s;
    }
}
