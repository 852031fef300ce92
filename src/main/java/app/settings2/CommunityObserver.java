/*
 * Adapts a one-argument Kotlin function to an androidx.lifecycle.Observer, the interface LiveData
 * calls, so each value the observable delivers reaches that function unchanged. An int fixed at
 * construction picks one of twenty-nine switch branches: cases 0 to 27 plus default. In every
 * branch the stored callback is checked and then invoked with the delivered object, and the method
 * returns. The instance holds only its two final fields, so it can be registered wherever the same
 * function should receive updates.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity;

import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment;
import mobi.renvitec.function.rank.RankingActivity;
import mobi.renvitec.module.audiorecord.activities.taskcenter.AudioTaskCenterActivity;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.passport.activity.EmailChangeActivity;
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity;
import mobi.renvitec.share.activity.InviteActivity;
import mobi.renvitec.userlevel.UserLevelActivity;

import androidx.lifecycle.Observer;

import app.renvitec.observers.AvatarSettingFragment;
import bookshelf.cache.BookshelfDbChildFragment;
import app.contribution6.PushMoreListFragment;
import app.click4.ConversationListHolder;
import app.beldavik.ui.NovelCharacterEditDialog;
import episode.detail.EpisodeRecyclerFragment;
import app.syrenor.FilterFragment;
import app.gamecenter.ui2.GameCenterFragment;
import kotlin.jvm.functions.Function1;
import app.coins.BaseOperationFragment;
import post.ui.CoverSelectorFragment;
import post.ui.PostFragment;
import community.publish.ImagePublishFragment;

// Forwards every change to the callback; the type only tells the call sites apart.
public final class CommunityObserver implements Observer {
    /**
     * Declared as a raw Function1, so nothing here checks that the delivered value matches the
     * parameter type the function expects. A mismatch can only surface inside invoke.
     */
    public final Function1 callback;
    /**
     * Branch selector, fixed for the life of the instance. Values 0 to 27 select a numbered case;
     * any other value, negatives included, lands in default. Every branch ends in the same check
     * and invoke, so the value changes which branch runs but not what the observer does.
     */
    public final int type;

    /**
     * The parameter order is callback then type, although the fields are assigned in the opposite
     * order. Both fields are final, so an instance cannot be pointed at another function after it
     * is built.
     */
    public CommunityObserver(Function1 callback , int type) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Runs once per change the observable dispatches. The result of the callback is ignored, and
     * nothing is stored between calls, so repeated or identical values are each forwarded again.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each branch copies the field into a local, checks that local under the name "$tmp0", and
        // invokes it. Keep that order if a branch is edited, so the check runs before the call.
        switch (type) {
            case 0: {
                Function1 callback = this.callback;
                int defaultValue = MyDorroLiaActivity.DEFAULT_VALUE;
                // The string "$tmp0" is only the name passed to the check for the callback
                // reference. It does not touch obj, which is never checked here.
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                // obj is passed through as received, null included. For example, if a LiveData
                // value is set to null, onChanged(null) runs and the callback receives null.
                callback.invoke(obj);
                // This return stops the switch from falling through. Without the returns, type 0
                // would run all twenty-nine branches and invoke the callback twenty-nine times for
                // a single change.
                return;
            }
            case 1: {
                Function1 callback = this.callback;
                int defaultValue = AvatarSettingFragment.defaultValue;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = this.callback;
                int defaultValue = ContributionAuthorAutoReplySettingActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                Function1 callback = this.callback;
                int flagNone = ConversationListHolder.FLAG_NONE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Same path as the neighbouring cases: the check on the callback is followed directly
            // by the call with the delivered value.
            case 4: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                Function1 callback = this.callback;
                int defaultIndex = PushMoreListFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                Function1 callback = this.callback;
                int defaultValue = AcDetailPageActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                Function1 callback = this.callback;
                int zero = PostFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                Function1 callback = this.callback;
                int defaultIndex = CoverSelectorFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                Function1 callback = this.callback;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 10: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                Function1 callback = this.callback;
                int typeDefault = CommunityTopicFragment.TYPE_DEFAULT;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                Function1 callback = this.callback;
                int defaultValue = RankingActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 14: {
                Function1 callback = this.callback;
                int initialIndex = GameCenterFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 15: {
                Function1 callback = this.callback;
                int defaultType = FilterFragment.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                Function1 callback = this.callback;
                int defaultSelectionMode = BookshelfDbChildFragment.DEFAULT_SELECTION_MODE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                Function1 callback = this.callback;
                int defaultIndex = AudioTaskCenterActivity.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                Function1 callback = this.callback;
                int none = BaseOperationFragment.NONE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 20: {
                Function1 callback = this.callback;
                int defaultValue = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 21: {
                Function1 callback = this.callback;
                int initialState = FictionReadActivity.INITIAL_STATE2;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 22: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 23: {
                Function1 callback = this.callback;
                int defaultValue = EmailChangeActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 24: {
                Function1 callback = this.callback;
                int defaultInt = DorroLiaInterestSettingActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 25: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 26: {
                Function1 callback = this.callback;
                int zeroValue = InviteActivity.ZERO_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 27: {
                Function1 callback = this.callback;
                int defaultInt = UserLevelActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Catches every type not listed above, for example 28 or -1. The value is still
            // forwarded, so an out-of-range type is never rejected at construction or on delivery.
            default: {
                Function1 callback = this.callback;
                int defaultId = EpisodeRecyclerFragment.defaultId;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}
