/*
 * Runs once when the main queue goes idle. It sets Firebase Analytics user properties for
 * language, reading preference and birthday, then sets the analytics user id. Returning false
 * removes the handler after this call.
 */
package app.startup2;

import android.os.MessageQueue;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core2.UserManager;
import handler.WorkerHelper;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;

public final class UserPropertiesIdleHandler implements MessageQueue.IdleHandler {
    public final WXApplication application;

    public UserPropertiesIdleHandler(WXApplication renvitecApplication) {
        this.application = renvitecApplication;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        WXApplication renvitecApplication = this.application;
        SplitUtils.checkParameterNotNull(renvitecApplication, "this$0");
        WorkerHelper workerHelper = WorkerHelper.instance;
        WorkerHelper.runOrPostOnMain(PageInfo.INSTANCE);
        FirebaseAnalytics.getInstance(renvitecApplication).setUserProperty("language", LanguageManager.getLanguage(renvitecApplication));
        // The preference property is set only when a preference is stored; a stored value yields
        // either "boy" or "girl", and with none stored no preference property is set.
        if (PrefsUtil.hasPreferenceBoy(AppHelper.getApplication())) {
            if (PrefsUtil.isPreferenceBoy(AppHelper.getApplication())) {
                FirebaseAnalytics.getInstance(renvitecApplication).setUserProperty("preference", "boy");
            } else {
                FirebaseAnalytics.getInstance(renvitecApplication).setUserProperty("preference", "girl");
            }
        }
        FirebaseAnalytics.getInstance(renvitecApplication).setUserProperty("birthday", PrefsUtil.getString("sp_birthday"));
        long userId = UserManager.getUserId();
        // A user id of 0 is treated as no logged-in user, and the device id is used instead; for
        // example, userId 42 gives "42".
        String valueOf = userId != 0 ? String.valueOf(userId) : DeviceInfo2.getUdid();
        FirebaseAnalytics.getInstance(renvitecApplication).setUserId(valueOf);
        return false;
    }
}
