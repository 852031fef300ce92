/*
 * Builds a media notification style. When applied, it creates a platform MediaStyle, adds the
 * compact action indices and the session token when they are set, and installs the style on the
 * wrapped platform builder.
 */
package app.media;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class MediaSessionStyle extends NotificationCompat.Style {
    public int[] compactActionIndices;
    public MediaSessionCompat.Token mediaSessionToken;

    @Override // androidx.core.app.NotificationCompat.Style
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // Creating, filling and installing happen in one pass, so later changes to the two fields
        // take effect only on the next apply.
        MediaStyleUtils.setStyleOnBuilder(builder.getBuilder(), MediaStyleUtils.applyMediaStyle(MediaStyleUtils.createMediaStyle(), this.compactActionIndices, this.mediaSessionToken));
    }

    @Override // androidx.core.app.NotificationCompat.Style
    public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
        // No custom RemoteViews are supplied; returning null leaves the layout to the platform
        // media style.
        return null;
    }

    @Override // androidx.core.app.NotificationCompat.Style
    public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
        return null;
    }
}
