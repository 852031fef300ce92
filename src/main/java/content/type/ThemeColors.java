/*
 * Three fixed colours as opaque ARGB ints, parsed once when the class is first loaded.
 */
package content.type;

import android.graphics.Color;

public class ThemeColors {
    public static final int grayColor = Color.parseColor("#9f9fac");
    public static final int darkColor = Color.parseColor("#313131");
    public static final int redColor = Color.parseColor("#fc5658");
}
