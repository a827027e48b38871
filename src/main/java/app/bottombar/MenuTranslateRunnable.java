/*
 * Deferred task that shifts an ActionMenuView sideways: it holds the bar, the menu view, an offset
 * and an animate flag, and applies the bar's computed translation when run.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuTranslateRunnable implements Runnable {
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean animate;
    public final BottomAppBar appBar;

    public MenuTranslateRunnable(BottomAppBar appBar, ActionMenuView menuView, int offset, boolean animate) {
        super();
        this.appBar = appBar;
        this.menuView = menuView;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // z is called only when run executes, so it sees the bar's state at that moment, while its
        // three arguments are the ones captured at construction.
        this.menuView
                .setTranslationX(
                        this.appBar
                                .z(this.menuView, this.offset, this.animate)
                );
    }
}
