/*
 * Resolves a color state list for a resource id, first from a cache in f_2.b keyed by the
 * resources and theme, then by parsing the resource's XML with b_2.a, and finally through the
 * framework. A cached entry is returned only while its stored configuration and theme still match
 * the current ones; a parsed result is stored back under the same key. getDrawable simply
 * delegates to n0_2.d().f.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.n0_2;

import java.util.WeakHashMap;

import y.b_2;
import y.f_2;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        f_2.d_2 key = new f_2.d_2(resources, theme);
        ColorStateList cached = null;
        // Look up a cached entry; drop it if configuration or theme changed
        synchronized (f_2.c) {
            SparseArray<f_2.c> entries = f_2.b.get(key);
            if (entries != null && entries.size() > 0) {
                f_2.c entry = entries.get(id);
                if (entry != null) {
                    // An entry is reused only when its stored configuration equals the current one
                    // and entry.c matches the theme, 0 for a null theme and otherwise
                    // theme.hashCode(); a stale entry is removed so the lookup below replaces it.
                    if (entry.b.equals(resources.getConfiguration())
                            && (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())) {
                        cached = entry.a;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // The TypedValue kept in f_2.a is created and stored on the first call and reused
        // afterwards; getValue with resolveRefs true follows references down to the final value.
        TypedValue value = f_2.a.get();
        if (value == null) {
            value = new TypedValue();
            f_2.a.set(value);
        }
        resources.getValue(id, value, true);
        int type = value.type;
        ColorStateList list = null;
        // Plain color values are not XML and are left to the framework
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                // A parse failure is logged and leaves list null, so control falls through to the
                // framework lookup; the parser is closed in finally either way.
                list = b_2.a(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        if (list != null) {
            synchronized (f_2.c) {
                WeakHashMap<f_2.d_2, SparseArray<f_2.c>> caches = f_2.b;
                SparseArray<f_2.c> entries = caches.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    caches.put(key, entries);
                }
                // The new entry keeps the parsed list with the configuration and theme it was
                // built for, which the match check above compares on the next call.
                entries.append(id, new f_2.c(list, key.a.getConfiguration(), theme));
            }
            return list;
        }
        // From Android M onward the theme is passed along to the lookup; earlier versions use the
        // framework call, which takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return f_2.b_2.b(resources, id, theme);
        }
        return resources.getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return n0_2.d().f(context, resId);
    }

}
