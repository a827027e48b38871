/*
 * Builds screen views: it inflates a layout with no parent, and it fills a length spinner from the
 * lens table and selects a position.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.database.DatabaseManager;

import java.util.ArrayList;

public final class ViewInflater {

    /** A screen's root view. */
    public static View inflate(Context context, int layout) {
        // No parent is given, so the view is not attached here; MainA.showScreen attaches it later
        // through setContentView.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Fills a length spinner with the log lengths in lenid order, so that a position is a lenid,
     * and selects lenId.
     */
    public static void setupLenSpinner(Spinner spinner, int lenId) {
        ArrayList<String> names = new ArrayList<String>();
        Cursor cursor = DatabaseManager.getDatabase().rawQuery("select name from lens order by lenid", null);
        while (cursor.moveToNext()) {
            // Appends a metre suffix to each stored name.
            names.add(cursor.getString(0) + " м");
        }
        // The cursor and the database are both closed before the adapter is built, because the
        // names list already holds everything the spinner needs.
        cursor.close();
        DatabaseManager.closeDatabase();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // lenId is passed straight through as a spinner position, so it must be a valid index into
        // the names list.
        selectSpinnerItem(spinner, lenId);
    }

    public static void selectSpinnerItem(Spinner spinner, int position) {
        spinner.setSelection(position);
    }
}
