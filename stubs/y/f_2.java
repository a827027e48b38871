// Stand-in for a support library class known here only by its shortened name: the colour state
// list cache that ColorResources reads and fills.
package y;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class f_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<TypedValue>();
    /**
     * Nothing here reads or fills this cache; that is left to callers. androidx ResourcesCompat
     * fills it inside its own getColorStateList.
     */
    public static final WeakHashMap<d_2, SparseArray<c>> b = new WeakHashMap<d_2, SparseArray<c>>(0);
    public static final Object c = new Object();

    /** A cached list with the configuration and the theme's hash (0 for none) it was made for. */
    public static final class c {
        public final ColorStateList a;
        public final Configuration b;
        public final int c;

        public c(ColorStateList list, Configuration configuration, Resources.Theme theme) {
            a = list;
            b = new Configuration(configuration);
            c = theme == null ? 0 : theme.hashCode();
        }
    }

    /** The cache key: a Resources and Theme pair. */
    public static final class d_2 {
        public final Resources a;
        public final Resources.Theme b;

        public d_2(Resources resources, Resources.Theme theme) {
            a = resources;
            b = theme;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof d_2 && a.equals(((d_2) o).a) && java.util.Objects.equals(b, ((d_2) o).b);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(a, b);
        }
    }

    public static final class b_2 {
        public static ColorStateList b(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
