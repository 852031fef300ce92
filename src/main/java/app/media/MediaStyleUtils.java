/*
 * Thin wrappers over Notification.MediaStyle that create a style, add compact actions and a
 * session token when present, and set the style on a builder.
 */
package app.media;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaStyleUtils {
    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle style, int[] compactActionIndices, MediaSessionCompat.Token token) {
        // A null array or token is skipped, which leaves the style's default in place instead of
        // clearing anything.
        if (compactActionIndices != null) {
            setCompactActions(style, compactActionIndices);
        }
        if (token != null) {
            // The compat token unwraps to the framework MediaSession.Token; the cast fails if the
            // token holds any other type.
            setMediaSessionToken(style, (MediaSession.Token) token.getToken());
        }
        return style;
    }

    public static void setMediaSessionToken(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    public static void setCompactActions(Notification.MediaStyle style, int... items) {
        style.setShowActionsInCompactView(items);
    }

    public static void setStyleOnBuilder(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }
}
