/*
 * Saves one shift document field through FieldEditorActionListener.save on key events, so a kind 1
 * field also reloads the lines after each released key.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Saves a shift document field on each key release, as FieldEditorActionListener does. Returns
 * false so the field still receives the key.
 */
public final class FieldKeyListener implements View.OnKeyListener {
    public final WorkDocScreen screen;
    public final TextView field;
    public final int kind;

    public FieldKeyListener(WorkDocScreen screen, TextView field, int kind) {
        this.screen = screen;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP saves, so a single key press saves once instead of on both down and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            FieldEditorActionListener.save(screen, field, kind);
        }
        return false;
    }
}
