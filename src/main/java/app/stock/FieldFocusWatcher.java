/*
 * Saves one shift document field through FieldEditorActionListener.save when focus leaves it, so
 * kind 1 saves the price and reloads the lines, and any other kind saves the comment.
 */
package app.stock;

import android.view.View;
import android.widget.TextView;

/**
 * Saves a shift document field when it loses focus, as FieldEditorActionListener does.
 */
public final class FieldFocusWatcher implements View.OnFocusChangeListener {
    public final WorkDocScreen screen;
    public final TextView field;
    public final int kind;

    public FieldFocusWatcher(WorkDocScreen screen, TextView field, int kind) {
        this.screen = screen;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus saves nothing.
        if (!hasFocus) {
            FieldEditorActionListener.save(screen, field, kind);
        }
    }
}
