package androidx.appcompat.widget;

/**
 * Base of every screen: the activity that shows it, its root view, what Back does and its number.
 */
public abstract class j_2 {
    public Object a;
    public Object b;

    public abstract void a();

    public abstract int c();
}
