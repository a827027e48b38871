/*
 * Writes a document's date field back to its head row. The table and id column are built as prefix
 * plus "head" and "headid", so kind 1 targets prihodhead and any other kind, not only 2, targets
 * workhead.
 */
package app.task;

import android.content.ContentValues;
import android.widget.TextView;

import app.stock.Screen;

import app.database.DatabaseManager;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;

/**
 * Stores the date picked in a document's date field: kind 1 as the open receipt's datecreate,
 * kind 2 as the open shift's.
 */
public final class DateFieldRunnable implements Runnable {
    public final Screen screen;
    public final TextView field;
    public final int kind;

    public DateFieldRunnable(Screen screen, TextView field, int kind) {
        this.screen = screen;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String prefix = kind == 1 ? "prihod" : "work";
        int id = kind == 1 ? MainA.prihodHeadId : MainA.workHeadId;
        ContentValues cv = new ContentValues();
        // The shown day.month.year text is stored in year-month-day order through parseDate, as
        // ReceiptJobsTest checks after picking a date.
        cv.put("datecreate", FormatUtil.parseDate(field.getText().toString()));
        DatabaseManager.getDatabase().update(prefix + "head", cv, prefix + "headid = ?",
                new String[]{String.valueOf(id)});
        DatabaseManager.closeDatabase();
    }
}
