// Stand-in for material's BottomAppBar, served only as an AAR: a view that holds its running
// animators and computes where its action menu goes.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Extends plain View, whereas material's BottomAppBar extends Toolbar, so no toolbar methods exist
 * here.
 */
public class BottomAppBar extends View {
    /** The running animators, cleared by their listeners when they end. */
    public Animator S;
    public Animator T;

    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * The menu's X translation: with animate set, the shift that brings the menu's left edge to
     * offset; otherwise 0, where it stands.
     */
    public float z(ActionMenuView menu, int offset, boolean animate) {
        return animate ? offset - menu.getLeft() : 0f;
    }
}
