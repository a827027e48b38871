/*
 * Saves a shift document field for MainA.workHeadId whenever the editor reports an action. The
 * focus and key listeners call the same save(), so all three paths write the same way. Kind 1
 * writes the parsed price and reloads the lines; any other kind writes the text as the comment.
 */
package app.stock;

import android.view.KeyEvent;
import android.widget.TextView;

import app.database.DatabaseManager;
import app.util.FormatUtil;

import com.portable3d.kubature.MainA;

/**
 * Shift document fields on any editor action: kind 1 saves the price and reloads the lines, kind 0
 * saves the comment. Returning false keeps the default handling.
 */
public final class FieldEditorActionListener implements TextView.OnEditorActionListener {
    public final WorkDocScreen screen;
    public final TextView field;
    public final int kind;

    public FieldEditorActionListener(WorkDocScreen screen, TextView field, int kind) {
        this.screen = screen;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        save(screen, field, kind);
        return false;
    }

    public static void save(WorkDocScreen screen, TextView field, int kind) {
        MainA activity = screen.host;
        if (kind == 1) {
            // Empty or unreadable price text is saved as 0 through parseNumber; "12,5" is saved as
            // 12.5.
            DatabaseManager.saveWorkPrice(activity, MainA.workHeadId, FormatUtil.parseNumber(field.getText().toString()));
            // The lines are reloaded after the save so their sums are recomputed from the new
            // price.
            screen.loadDetails(0);
        } else {
            DatabaseManager.saveComment(activity, "work", MainA.workHeadId, field.getText().toString());
        }
    }
}
