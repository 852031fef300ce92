package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.util2.ScreenUtils;

/**
 * Status bar helpers: a see-through status bar that the page draws under, and the colour of the
 * status bar icons.
 */
public class BaseUtils {

    /**
     * Lets the page draw under a status bar tinted black at {@code alpha} (0 is fully transparent,
     * 255 opaque). {@code offsetView}, when given, is moved down by the status bar height once, so
     * its content stays below the bar.
     */
    public static void setStatusBarColor(Activity activity, int alpha, View offsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The Boolean.TRUE tag marks a view as already moved down, so repeated calls move it once.
        if (offsetView != null && offsetView.getTag() != Boolean.TRUE
                && offsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            offsetView.setTag(true);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
            params.topMargin += ScreenUtils.getStatusBarHeightWithContext(activity);
            offsetView.setLayoutParams(params);
        }
    }

    /** Light status bar icons, for dark pages. */
    public static void applyDarkMode(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark status bar icons, for light pages. */
    public static void applyLightMode(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Resizes the page for the soft keyboard, so views kept above it stay visible. */
    public static void adjustSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
