/*
 * Relays each LiveData emission to one Kotlin Function1, choosing among 22 numbered switch
 * branches and a default by the caseId fixed at construction. Every branch does the same visible
 * work, a not-null check on the listener followed by a call with the emitted value, and then
 * returns. Most branches first read a static field of some other class into a local. Two of those
 * fields are references rather than ints, which the language never inlines, so those reads always
 * reach their class.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import androidx.lifecycle.Observer;
import app.contribution6.CategoryPickerFragment;
import app.contribution6.InsertInfoDialog;
import app.contribution6.PushMoreListFragment;
import app.favorite.FavoriteFragment;
import app.fiction.content.ReadEpisodeSelectFragment;
import gift.GiftPanelFragment;
import app.ralnonix.view.RalnoNixEpisodesVH;
import app.listener2.ChannelHolder;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.fragment.ContributionTabFragment;
import app.mine.MineFragment;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;
import mobi.renvitec.userlevel.UserLevelActivity;
import post.ui.PostFragment;
import community.publish.ImagePublishFragment;
import reader2.EpisodeListFragment;
import app.suggestion.ui.TopicSearchFragment;

/**
 * Uses the raw Observer type, so instances fit a LiveData of any element type, and the listener
 * alone deals with the value's type.
 */
public final class ReadFlagObserver implements Observer {
    /**
     * Final and set once. Values 0 to 21 select a numbered case, and any other value, negative or
     * large, falls to default.
     */
    public final int caseId;
    /**
     * The one callback every branch invokes. Being a raw Function1, it accepts any object at
     * compile time.
     */
    public final kotlin.jvm.functions.Function1 listener;

    /**
     * Stores the arguments unchecked, so a null listener is not looked at until the check in
     * onChanged.
     */
    public ReadFlagObserver(kotlin.jvm.functions.Function1 listener, int caseId) {
        this.caseId = caseId;
        this.listener = listener;
    }

    /**
     * Runs once per delivered value. obj, possibly null, is forwarded untouched, the listener's
     * result is discarded, and any exception it throws escapes to the caller.
     */
    @Override
    public final void onChanged(Object obj) {
        // Example: caseId 12 reads MineFragment.placeholder, then invokes; caseId 20 invokes
        // directly; caseId -1 reads UserLevelActivity.DEFAULT_INT in default and invokes. The
        // listener sees the same obj in each case.
        switch (this.caseId) {
            case 0: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // An int read like this initializes its declaring class on first use only if the
                // field is not a compile-time constant. A constant is inlined and touches nothing,
                // so dropping the line may or may not change the order in which classes are set
                // up.
                int defaultType = ResultListFragment.DEFAULT_TYPE;
                // Every branch checks the listener before invoking it, so the call happens only if
                // this check returns normally.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                // Per-branch returns keep the switch from falling through. Without one, the next
                // case's read, check and call would also run, calling the listener twice.
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // Cases 1, 3 and 20 read no field first, and the call they make matches the other
                // branches.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = CorrectActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = CategoryPickerFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int requestCode = InsertInfoDialog.requestCode;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialValue = ContributionTabFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultIndex = PushMoreListFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int zero = PostFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = TopicSearchFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int noFlag = FavoriteFragment.NO_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // The field's type is MineFragment, not a primitive or String, so it can never be
                // a constant. This read therefore always triggers MineFragment's class
                // initialization if that has not yet happened.
                MineFragment placeholder = MineFragment.placeholder;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int sentinelValue = GiftPanelFragment.sentinelValue;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 15: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int value = ChannelHolder.initialValue;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = EpisodeListFragment.defaultFlag;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultPosition = ReadEpisodeSelectFragment.DEFAULT_POSITION;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int value = CheckInFragment.VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = PremiumActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // Also a reference-typed field, so the read always reaches RalnoNixEpisodesVH.
                kotlin.Lazy<Boolean> scrollButtonEnabled = RalnoNixEpisodesVH.scrollButtonEnabled;
                // Only the Lazy holder is fetched and its value is never requested here, so
                // whatever it wraps is not computed by this observer.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Like ContributionFlagObserver's default, this branch reads
            // UserLevelActivity.DEFAULT_INT first.
            default: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultInt = UserLevelActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}
