// Stand-in for a support library class known here only by its shortened name: inflates a colour
// state list from XML through the Android framework.
package y;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class b_2 {
    public static ColorStateList a(Resources resources, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // Leaves parsing to the framework, while the androidx compat inflater parses the XML
        // itself.
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
