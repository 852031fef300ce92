package app.vip.listeners;

import app.core2.UserManager;
import app.core2.UserResponse;
import vipcenter2.VipCenterViewModel;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;

public final class VipCloseListener implements UserManager.ProfileCallback {
    public final VipCenterActivity activity;

    public VipCloseListener(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        VipCenterActivity activity = this.activity;
        activity.refreshUserInfo();
        // The pending subscription runs only if the user is still not VIP. For a VIP user the flag stays
        // set.
        if (!UserManager.isVip()) {
            VipCenterViewModel viewModel = activity.getViewModel();
            // Subscribe once if the user was sent to sign in before subscribing
            if (viewModel.pendingLogin) {
                // The flag is cleared before subscribing, so this callback subscribes at most
                // once.
                viewModel.pendingLogin = false;
                viewModel.subVip(activity);
            }
        }
    }
}
