/*
 * Recognises library links for the home tab: a URI matches when its path starts with /library or
 * its host is library. On a match, the text after "library" and one separator character in the
 * full URI string is posted to the main handler as a TaskRunnable after 200 ms. The return value
 * says whether the URI was claimed, even when nothing is posted.
 */
package app.download2;

import android.net.Uri;

import app.dispatch.TaskRunnable;
import app.splitinstall.SplitUtils;
import handler.MainThread;
import hometab.HomeTabFragment;
import kotlin.text.StringsKt;

public final class UriLibraryMatcher implements HomeTabFragment.OpenTabHandler {

    public static final UriLibraryMatcher INSTANCE = new UriLibraryMatcher();

    @Override
    public final boolean handleUri(Uri uri) {
        String path = uri.getPath();
        boolean matched;
        // The false argument turns off ignoreCase, so /Library does not match.
        if ((path != null && StringsKt.startsWith(path, "/library", false))
                || SplitUtils.areEqual(uri.getHost(), "library")) {
            matched = true;
        } else {
            matched = false;
        }
        String route = uri.toString();
        SplitUtils.requireNonNullNamed(route, "uri.toString()");
        if (matched) {
            // skip "library" and the separator after it
            int start = StringsKt.indexOf(route, "library", 0, false) + 7 + 1;
            String segment;
            // The tail must be at least two characters long. A URI ending at the separator, or one
            // character past it, gives no segment and posts nothing.
            if (route.length() > start + 1) {
                segment = route.substring(start);
                SplitUtils.requireNonNullNamed(segment, "this as java.lang.String).substring(startIndex)");
            } else {
                segment = null;
            }

            boolean empty;
            if (segment != null && segment.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            if (!empty) {
                MainThread.mainHandler.postDelayed(new TaskRunnable(segment, 6), 200L);
            }
        }

        return matched;
    }
}
