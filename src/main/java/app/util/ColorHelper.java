/*
 * Abstract base whose subclasses supply all behavior except the static colorWithAlpha.
 */
package app.util;

public abstract class ColorHelper {

    public ColorHelper() {
    }

    public ColorHelper(String name) {
    }

    public abstract void applyAlpha(Object colorObject, float alpha);

    public abstract void runOnBackground(final Runnable runnable);

    public abstract void postOnUiThread(final Runnable runnable);

    public abstract boolean isReady();

    public abstract float resolveColor(Object view);

    /**
     * Replaces the alpha byte of a packed ARGB color.
     */
    public static int colorWithAlpha(int color, int alpha) {
        // Shift binds tighter than & and |, so colorWithAlpha(0xFF112233, 0x80) keeps 0x112233 and
        // returns 0x80112233.
        return color & 0x00FFFFFF | alpha << 24;
    }
}
