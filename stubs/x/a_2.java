// Stand-in for a support library class known here only by its shortened name: a shared lock.
package x;

public final class a_2 {
    public static final Object a = new Object();
}
