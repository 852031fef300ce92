/*
 * Keeps a UserSettingActivity reference while acting as a UserSettingHelper.Callback, and declares
 * no methods of its own.
 */
package app.settings2;

import app.usersetting.UserSettingHelper;

import renvitec.function.setting.UserSettingActivity;

public class UserSettingActivityRef implements UserSettingHelper.Callback {
    public final UserSettingActivity activity;

    public UserSettingActivityRef(UserSettingActivity userSettingActivity) {
        this.activity = userSettingActivity;
    }
}
