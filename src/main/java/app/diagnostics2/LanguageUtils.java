/*
 * Switches the app language and resets data tied to the old one. Nothing happens when the new
 * value is empty or equal to the stored one. Otherwise it saves the value, clears the session on
 * the main thread and drops the watched-episode cache. It then posts an EventBus StringPair of old
 * and new language, and refetches the profile and the server config.
 */
package app.diagnostics2;

import android.content.Context;
import android.text.TextUtils;

import app.events.LogMessageSupplier;
import app.util2.ConfigUtil;
import app.util2.LanguageManager;
import app.content5.WatchedEpisodeCache;
import app.core2.UserManager;
import handler.WorkerHelper;
import model.state.StringPair;

public class LanguageUtils {
    public static void setLanguage(Context context, String newLanguage) {
        String language = LanguageManager.getLanguage(context);
        if (!TextUtils.isEmpty(newLanguage) && !newLanguage.equals(language)) {
            LanguageManager.saveLanguage(context, newLanguage);
            WorkerHelper workerHelper = WorkerHelper.instance;
            WorkerHelper.runOrPostOnMain(LogMessageSupplier.CLEAR_SESSION);
            WatchedEpisodeCache.watchedCache = null;
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringPair(language, newLanguage));
            UserManager.fetchProfile(null, null);
            ConfigUtil.requestServerConfig();
        }
    }
}
