/*
 * The abstract base that MainA shows. showScreen makes contentView the activity's content, and
 * Back is handed to back().
 */
package app.stock;

import android.view.View;

import com.portable3d.kubature.MainA;

/**
 * Base of every screen: the activity that shows it, its root view, what Back does and its number.
 */
public abstract class Screen {
    public MainA host;
    public View contentView;

    public abstract void back();

    public abstract int number();
}
