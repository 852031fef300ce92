/*
 * Passes each observed value, unchanged, to one stored one-argument Kotlin function. The kind
 * given at construction picks a branch in onChanged. Most branches first read a static constant
 * from another class into a local; kind 1 uses a literal 0, and kinds 13 and 22 read nothing. Each
 * branch then checks the stored function with SplitUtils.checkParameterNotNull and calls invoke
 * with the value. No state changes between calls, so one instance can serve any number of changes,
 * and its function and kind stay fixed for its life.
 */
package app.observer;

import androidx.lifecycle.Observer;

import app.splitinstall.SplitUtils;
import kotlin.jvm.functions.Function1;
import app.click2.EpisodeDetailAdapter;
import app.contribution6.CreateNovelFragment;
import app.audio.effect.RecordPreviewFragment;
import app.coins.ReadInputBaseFragment;
import app.detail2.DetailFragment;
import app.discover2.CommunityPostsFragment;
import app.ui.binding.LiveFragment;
import app.ui.content.BeldaVikReadFragment2;
import account.EmailRegisterFragment;
import renvitec.function.search.fragment.SearchResultFragment;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity;
import renvitec.mobi.contribution.income.IncomeRecordFragment;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity;
import mobi.renvitec.home.base.fragment.search.TopTagsRankingFragment;
import mobi.renvitec.home.channel.ChannelActivity;
import mobi.renvitec.im.widget.activity.MessageFixActivity;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity;
import mobi.renvitec.module.usercenter.BookListManagerActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;
import mobi.renvitec.passport.activity.EmailVerifyActivity;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import reader2.CartoonOperationFragment;
import post.ui.PostCreateFragment;

public final class ForwardingObserver implements Observer {
    /**
     * Selects the branch in onChanged. Kinds 0 to 27 each have their own branch; any other value,
     * negative or 28 and above, falls to the default branch.
     */
    public final int kind;
    /**
     * Receives every observed value. The constructor stores it without a check; it is checked only
     * inside onChanged.
     */
    public final Function1 function;

    /**
     * The function comes first and the kind second, the reverse of the field order. For example,
     * new ForwardingObserver(f, 12) sends each change through the branch that reads
     * ChannelActivity.DEFAULT_FLAG and then calls f with the value.
     */
    public ForwardingObserver(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * No branch inspects the value, so a null from the observed source reaches the function just
     * like any other value.
     */
    @Override
    public final void onChanged(Object obj) {
        // Every branch ends with the same call, function.invoke(obj); the kind only decides which
        // constant is read first. Example: kind 7 reads PostCreateFragment.INITIAL_STATE, and kind
        // 40 lands in the default branch and reads VideoVipPurchaseActivity.DEFAULT_FLAG; both
        // then hand obj to the function.
        switch (this.kind) {
            // Each case has its own braced block, so later cases can declare the same local names
            // again.
            case 0:
            {
                Function1 function = this.function;
                int defaultTab = SearchResultFragment.DEFAULT_TAB;
                // The check repeats on every change rather than once at construction.
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                // Whatever invoke returns is dropped.
                function.invoke(obj);
                return;
            }
            case 1:
            {
                Function1 function = this.function;
                int defaultValue = 0; // DetailViewHolder is an inner class and holds no constant
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 2:
            {
                Function1 function = this.function;
                int defaultValue = ContributionWritingRoomListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 3:
            {
                Function1 function = this.function;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 4:
            {
                Function1 function = this.function;
                int defaultValue = IncomeRecordFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 5:
            {
                Function1 function = this.function;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 6:
            {
                Function1 function = this.function;
                int initialState = RecordPreviewFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 7:
            {
                Function1 function = this.function;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 8:
            {
                Function1 function = this.function;
                int defaultValue = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 9:
            {
                Function1 function = this.function;
                int defaultValue = CommunityTopicActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 10:
            {
                Function1 function = this.function;
                int initialPage = CommunityPostsFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 11:
            {
                Function1 function = this.function;
                int initialValue = TopTagsRankingFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 12:
            {
                Function1 function = this.function;
                int defaultFlag = ChannelActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 13:
            {
                Function1 function = this.function;
                // Kind 13 reads no constant; after the check, the value goes straight to the
                // function.
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 14:
            {
                Function1 function = this.function;
                int defaultValue = MessageFixActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 15:
            {
                Function1 function = this.function;
                int initialPage = FriendsListFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 16:
            {
                Function1 function = this.function;
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 17:
            {
                Function1 function = this.function;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 18:
            {
                Function1 function = this.function;
                int defaultValue = ReadInputBaseFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 19:
            {
                Function1 function = this.function;
                int defaultValue = BeldaVikReadFragment2.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 20:
            {
                Function1 function = this.function;
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 21:
            {
                Function1 function = this.function;
                int defaultCount = UserCorrectActivity.DEFAULT_COUNT;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 22:
            {
                Function1 function = this.function;
                // Like kind 13, kind 22 forwards the value without reading anything first.
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 23:
            {
                Function1 function = this.function;
                int defaultType = BookListManagerActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 24:
            {
                Function1 function = this.function;
                int startIndex = LiveFragment.START_INDEX;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 25:
            {
                Function1 function = this.function;
                int initialState = VipCenterActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 26:
            {
                Function1 function = this.function;
                int defaultType = EmailVerifyActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 27:
            {
                Function1 function = this.function;
                int stateNone = EmailRegisterFragment.STATE_NONE;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            // Every kind outside 0 to 27 reaches this branch, so an unexpected kind still forwards
            // the value instead of dropping it.
            default:
            {
                Function1 function = this.function;
                int defaultFlag = VideoVipPurchaseActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }
}
