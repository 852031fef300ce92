/*
 * Passes each value observed from a LiveData straight to a single Kotlin Function1 held since
 * construction. A caseId, also fixed at construction, selects one of 23 numbered branches or
 * default. Each of them checks the listener, calls it with the value and returns, so the visible
 * outcome never depends on caseId. The only difference is which static field, if any, a branch
 * reads into a local before the call.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import androidx.lifecycle.Observer;
import app.callbacks5.ChangePasswordFragment;
import app.ui.content.ReaderHostFragment;
import app.contribution6.CategoryPickerFragment;
import app.contribution6.InsertInfoDialog;
import app.audio.effect.VisualEffectFragment;
import app.listener2.ChannelHolder;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.fragment.ContributionTabFragment;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;
import mobi.renvitec.userlevel.UserLevelActivity;
import app.audio.playlist.SoundEffectDialog;
import post.ui.PostCreateFragment;
import community.publish.ImagePublishFragment;
import app.splash.ToonSplashActivity;
import app.suggestion.ui.TopicSearchFragment;

/**
 * Implements the raw Observer type, so it can be registered on a LiveData of any element type. Any
 * cast to a concrete type happens on the listener's side.
 */
public final class ContributionFlagObserver implements Observer {
    /**
     * Numbered cases run from 0 to 22, and any other int, including negative ones, selects
     * default. The field is final, so an instance never switches branches.
     */
    public final int caseId;
    /**
     * Shared by every branch, it receives the emitted value and its return value is dropped.
     */
    public final kotlin.jvm.functions.Function1 listener;

    /**
     * The argument order is listener then caseId, the reverse of the field order, and nothing is
     * validated here.
     */
    public ContributionFlagObserver(kotlin.jvm.functions.Function1 listener, int caseId) {
        this.caseId = caseId;
        this.listener = listener;
    }

    /**
     * Called once per emitted value. obj may be null and goes to the listener untouched, and any
     * exception from the listener leaves this method uncaught.
     */
    @Override
    public final void onChanged(Object obj) {
        // Example: caseId 3 reads InsertInfoDialog.requestCode, then calls the listener; caseId 15
        // only calls it; caseId 30 reads UserLevelActivity.DEFAULT_INT in default, then calls it.
        switch (this.caseId) {
            case 0: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // ActionCallbackOne reads the same field. A static field that is not a
                // compile-time constant makes its class initialize on first access, so such reads
                // can decide when the declaring class is set up. A constant int is inlined and has
                // no such effect.
                int defaultType = ResultListFragment.DEFAULT_TYPE;
                // Precedes invoke in every branch, so the listener runs only once this check on it
                // has returned normally.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                // Each branch ends in its own return. Without it, control would fall into the next
                // case, repeating the check and calling the listener again.
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = CorrectActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = CategoryPickerFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int requestCode = InsertInfoDialog.requestCode;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialValue = ContributionTabFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // Branches 5, 9, 10, 12, 15 and 18 read nothing before the call and otherwise
                // match the rest.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = VisualEffectFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = TopicSearchFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // RowViewHolder is an inner class and holds no constant, so the count is 0.
                int unusedCount = 0;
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
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int value = ChannelHolder.initialValue;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = ReaderHostFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int value = CheckInFragment.VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultInt = ChangePasswordFragment.defaultInt;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultFlag = PremiumActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 22: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = ToonSplashActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Unlike ActivityFlagObserver's default branch, this one reads
            // UserLevelActivity.DEFAULT_INT before calling the listener.
            default: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultInt = UserLevelActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                // The default path still needs the listener check. A caseId outside 0 to 22 is
                // never rejected, only routed here.
                callback.invoke(obj);
                return;
            }
        }
    }
}
