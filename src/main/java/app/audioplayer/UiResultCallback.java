/*
 * Callback with four behaviors chosen by kind, each casting target and result to the types that
 * kind needs. Kind 0 tells an AudioEventListener that the manager's current URL paused. Kind 1
 * reloads every fans ranking fragment of an activity after a reward. Kind 2 toggles a follow
 * button after a successful request. Other kinds reset a comments list's comment source.
 */
package app.audioplayer;

import app.callback4.ResultCallback;
import app.coins.FansRankingFragment;
import app.gift.RewardAmount;
import app.splitinstall.SplitUtils;
import episode.detail.CommentsListFragment;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.module.usercenter.views.UserFollowBtn;

import java.util.List;
import java.util.Objects;

public final class UiResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public UiResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                {
                    // For this kind the result is the listener, and the URL comes from the manager
                    // held as target.
                    AudioPlayerManager audioPlayerManager = (AudioPlayerManager) this.target;
                    ((AudioPlayerManager.AudioEventListener) result).onPause2(audioPlayerManager.currentUrl);
                    return;
                }
            case 1:
                {
                    FansRankActivity activity = (FansRankActivity) this.target;
                    RewardAmount amount = (RewardAmount) result;
                    Objects.requireNonNull(activity);
                    // A null amount, or one without an amount, reloads nothing.
                    if (amount != null && amount.hasAmount()) {
                        // A null fragment list is skipped; each fragment in the list reloads its
                        // own ranking.
                        List<FansRankingFragment> rankingFragments = activity.fragments;
                        if (rankingFragments != null) {
                            for (FansRankingFragment fragment : rankingFragments) {
                                fragment.loadFansRanking();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    UserFollowBtn followButton = (UserFollowBtn) this.target;
                    // result must be a non-null Boolean, since it is unboxed in the test below;
                    // false leaves the button unchanged.
                    Boolean success = (Boolean) result;
                    int defaultStatus = UserFollowBtn.DEFAULT_STATUS;
                    Objects.requireNonNull(followButton);
                    if (success) {
                        followButton.toggleFollow();
                    }
                    return;
                }
            default:
                {
                    CommentsListFragment fragment = (CommentsListFragment) this.target;
                    // The value set does not depend on the text result; it is always
                    // "episode-comments".
                    String text = (String) result;
                    int defaultId = CommentsListFragment.defaultId;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    fragment.getViewModel().getCommentSource().setValue("episode-comments");
                    return;
                }
        }
    }
}
