/*
 * Updates the tip popup's balance text after a profile load. It shows the coin balance only when a
 * current user with data is present.
 */
package app.reward;

import app.core2.UserManager;
import app.core2.UserResponse;

import mobi.renvitec.function.reward.TipPopupWindow;

public class RewardBalanceListener implements UserManager.ProfileCallback {

    public final TipPopupWindow reward;

    public RewardBalanceListener(TipPopupWindow reward) {
        this.reward = reward;
    }

    @Override
    public void onProfileLoaded(UserResponse response) {
        // If there is no user or user data, the previous balance text stays as it was.
        if (UserManager.currentUser != null && UserManager.currentUser.data != null) {
            reward.balanceText.setText("" + UserManager.getCoinBalance());
        }
    }
}
