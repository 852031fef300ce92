/*
 * Reads the screen size and converts dp to pixels, both from the application context's display
 * metrics.
 */
package app.util.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static int[] getScreenSize(Context context) {
        final WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int width = outMetrics.widthPixels;
        final int height = outMetrics.heightPixels;
        // Returns width first, then height, both in pixels.
        return new int[]{width,height};
    }

    public static int dpToPx(Context context, float dpi) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.625 gives 26.75, stored as 26.
        return (int) (dpi * density + 0.5f);
    }

}
