/*
 * Refreshes the TipPopupWindow's content once a profile response with data arrives; a null
 * response, or a response without data, changes nothing.
 */
package elvodex;

import app.core2.UserManager;
import app.core2.UserResponse;

import mobi.renvitec.function.elvodex.activities.TipPopupWindow;

public class RewardCallback implements UserManager.ProfileCallback {
    public final TipPopupWindow activity;

    public RewardCallback(TipPopupWindow activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileLoaded(UserResponse response) {
        if (response != null && response.data != null) {
            activity.refreshContent();
        }
    }
}
