package app.core;

/**
 * The switch HomeListNoticeLayout reads to pick its style-1 notice row: layout agd when on, abs
 * when off. No code in the app names what turns it on, so it stays off and the abs row shows.
 */
public final class ByteArrayUtils {
    private ByteArrayUtils() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
