/*
 * Marks a message stale when its a() value is 13, 12 or 16 and its A0() value differs, ignoring
 * case, from the app's current language; messages with any other a() value are never stale.
 */
package app.feed.sync;

import android.content.Context;

import app.model5.RealmMediaItem;
import app.util2.LanguageManager;

public class MessageFilter {
    public static boolean isStaleMessage(RealmMediaItem message, Context context) {
        int state = message.a();
        if (state != 13 && state != 12 && state != 16) {
            return false;
        }
        String lang = LanguageManager.getLanguage(context);
        String extra = message.A0();
        return !lang.equalsIgnoreCase(extra);
    }
}
