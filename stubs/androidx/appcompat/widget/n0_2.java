// Stand-in for an appcompat class known here only by its shortened name: the shared drawable
// manager, handing on to the Android framework.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class n0_2 {
    private static final n0_2 instance = new n0_2();

    public static n0_2 d() {
        return instance;
    }

    public Drawable f(Context context, int resId) {
        // Loads straight from the framework, without the tinting the appcompat drawable manager
        // applies.
        return context.getDrawable(resId);
    }
}
