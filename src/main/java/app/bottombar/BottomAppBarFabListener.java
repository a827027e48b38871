/*
 * Animator listener for a BottomAppBar that sets the bar's field S to null when the animation it
 * is attached to ends. Its start callback does nothing.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarFabListener extends AnimatorListenerAdapter {
    public final BottomAppBar appBar;

    public BottomAppBarFabListener(BottomAppBar appBar) {
        this.appBar = appBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.appBar.S = null;
    }
}
