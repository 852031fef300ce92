/*
 * Passes each click to toggleFollow on the button it was built with, and ignores the clicked view.
 */
package app.social;

import android.view.View;

import mobi.renvitec.module.usercenter.views.UserFollowBtn;

public class UserFollowClickListener implements View.OnClickListener {
    public final UserFollowBtn followButton;

    public UserFollowClickListener(UserFollowBtn followButton) {
        this.followButton = followButton;
    }

    @Override
    public void onClick(View v) {
        followButton.toggleFollow();
    }
}
