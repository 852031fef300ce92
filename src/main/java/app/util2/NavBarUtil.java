/*
 * Works out how tall the navigation bar is and whether it is showing now. The system dimension is
 * cached once, and each visibility result is stored in lastNavBarHeight.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class NavBarUtil {
    public static int lastNavBarHeight = 99;
    public static int cachedNavBarHeight = -1;

    public static int getVisibleNavBarHeight(Context context) {
        boolean visible = true;
        // context must be an Activity; the content view's height is compared with the display's
        // real height.
        int screenHeight = ((Activity) context).findViewById(android.R.id.content).getHeight();
        int navBarHeight = getNavBarHeight(context);
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
        // A gap of at least the bar height means the bar is shown: a real height of 2400, content
        // of 2232 and a bar of 126 give a gap of 168, so 126 is returned.
        if (!(point.y - screenHeight >= navBarHeight)) {
            // The size difference doesn't show the bar, so fall back to the root window insets
            View view = ((Activity) context).findViewById(android.R.id.content);
            WindowInsetsCompat insets;
            // The bar counts as hidden if the view is detached, has no insets, reports the bar
            // invisible or has no bottom inset, so a bar at the side with bottom 0 also counts as
            // hidden.
            if (!view.isAttachedToWindow() || (insets = ViewCompat.getRootWindowInsets(view)) == null
                    || !insets.isVisible(WindowInsetsCompat.Type.navigationBars())
                    || insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom <= 0) {
                visible = false;
            }
        }
        lastNavBarHeight = visible ? navBarHeight : 0;
        return lastNavBarHeight;
    }

    public static int getNavBarHeight(Context context) {
        // Looked up once per process. -1 means not yet read, and any value of 0 or more, 0
        // included, stays cached.
        if (cachedNavBarHeight < 0) {
            Resources resources = context.getResources();
            cachedNavBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        }
        return cachedNavBarHeight;
    }
}
