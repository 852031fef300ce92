/*
 * Runs once the profile has been reloaded on the email-change screen. If the screen was opened for
 * a password change, it opens the bjr page. It then closes the screen in every case.
 */
package app.passport;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import mobi.renvitec.passport.activity.EmailChangeActivity;

public final class EmailChangeCallback implements UserManager.ProfileCallback {
    public final EmailChangeActivity activity;

    public EmailChangeCallback(EmailChangeActivity emailChangeActivity) {
        this.activity = emailChangeActivity;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        EmailChangeActivity emailChangeActivity = this.activity;
        SplitUtils.checkParameterNotNull(emailChangeActivity, "this$0");
        if (emailChangeActivity.getChangePassword()) {
            new app.nav.UrlBuilder().setHostFromResource(R.string.bjr).open(AppHelper.getContext());
        }
        emailChangeActivity.finish();
    }
}
