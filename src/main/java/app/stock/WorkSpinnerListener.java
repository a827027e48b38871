/*
 * Writes the chosen spinner position as the workid of the workhead row for MainA.workHeadId, so
 * spinner positions and workid values must line up. ready starts false and is set by the first
 * callback.
 */
package app.stock;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseManager;

import com.portable3d.kubature.MainA;

/**
 * Stores the chosen work type as the open shift's workid. The first call, the spinner's initial
 * selection, is skipped.
 */
public final class WorkSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final WorkDocScreen owner;
    public boolean ready;

    public WorkSpinnerListener(WorkDocScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Opening the screen therefore writes nothing; every later choice is stored.
        if (!ready) {
            ready = true;
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("workid", position);
        // Updates the single head row by id, and the database is closed right after through
        // DatabaseManager.
        DatabaseManager.getDatabase().update("workhead", cv, "workheadid = ?",
                new String[]{String.valueOf(MainA.workHeadId)});
        DatabaseManager.closeDatabase();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
