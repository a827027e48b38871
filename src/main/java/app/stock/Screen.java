package app.stock;

/**
 * Base of every screen: the activity that shows it, its root view, what Back does and its number.
 */
public abstract class Screen {
    public Object host;
    public Object contentView;

    public abstract void back();

    public abstract int number();
}
