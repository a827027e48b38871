// Stand-in for appcompat's ActionMenuView, served only as an AAR: a plain LinearLayout.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only the Context constructor is defined. The appcompat view also takes an AttributeSet, which
 * inflating it from XML needs.
 */
public class ActionMenuView extends LinearLayout {
    public ActionMenuView(Context context) {
        super(context);
    }
}
