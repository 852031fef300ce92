/*
 * Runs once the profile has been reloaded after a password was saved. It shows the ato toast on
 * the password-setting screen and then closes that screen.
 */
package app.passport;

import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;
import app.core2.UserManager;
import app.core2.UserResponse;
import mobi.renvitec.passport.activity.PasswordSettingActivity;

public final class PasswordResetCallback implements UserManager.ProfileCallback {
    public final PasswordSettingActivity activity;

    public PasswordResetCallback(PasswordSettingActivity passwordSettingActivity) {
        this.activity = passwordSettingActivity;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        PasswordSettingActivity passwordSettingActivity = this.activity;
        int i = PasswordSettingActivity.DEFAULT_TYPE;
        SplitUtils.checkParameterNotNull(passwordSettingActivity, "this$0");
        passwordSettingActivity.makeShortToast(R.string.ato);
        passwordSettingActivity.finish();
    }
}
