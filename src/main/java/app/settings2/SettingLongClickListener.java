/*
 * A long press requests a social login access token and passes each emitted token to an
 * ActionConsumer of kind 0 bound to the settings activity.
 */
package app.settings2;

import android.view.View;

import app.util2.SocialLogin;

import renvitec.function.setting.SettingActivity;

public final class SettingLongClickListener implements View.OnLongClickListener {
    public final SettingActivity activity;

    public SettingLongClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SettingActivity settingActivity = this.activity;
        int flag = SettingActivity.FLAG_DEFAULT;
        SocialLogin.getAccessToken().subscribe(new ActionConsumer(settingActivity, 0)::accept);
        // Returning false leaves the long click unconsumed, so normal click handling may still
        // follow.
        return false;
    }
}
