/*
 * Profile callback that only refreshes the VIP centre screen's user info when a profile arrives;
 * unlike the close listener it ignores the response and never subscribes.
 */
package app.vip.listeners;

import app.core2.UserManager;
import app.core2.UserResponse;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;

public final class VipDismissListener implements UserManager.ProfileCallback {
    public final VipCenterActivity activity;

    public VipDismissListener(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        this.activity.refreshUserInfo();
    }
}
