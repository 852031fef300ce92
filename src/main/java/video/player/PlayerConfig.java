/*
 * Shared player settings: a user agent built once at class load from the app context, and a cache
 * that stays null until assigned.
 */
package video.player;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;

import app.util2.AppHelper;

public class PlayerConfig {
    public static final String userAgent = Util.getUserAgent(AppHelper.getContext(), "ComicViewer");
    public static Cache cache;
}
