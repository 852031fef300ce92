/*
 * An androidx Observer that hands every value it receives to one stored Kotlin one-argument
 * function. The int type, fixed at construction, picks one of the numbered cases 0 to 23 or the
 * default. Each branch does the same steps in order: it may read one value owned by another class,
 * then checks the listener through SplitUtils.checkParameterNotNull under the label $tmp0, then
 * invokes the listener with the observed value. Branches differ only in that read, and cases 0,
 * 10, 15 and 23 make none. Nothing is stored between calls, so one instance can receive any number
 * of changes.
 */
package app.click2;

import androidx.lifecycle.Observer;

import contribution.aitool.ContributionEpisodesAdapter;
import reader2.CartoonContentVerticalFragment;
import reader2.CartoonOperationFragment;
import app.coins.ReaderFragment;
import app.detail2.CharacterTabFragment;
import app.detail2.DetailFragment;
import app.discover2.ActiveUserListFragment;
import app.download2.BookShelfHomepageTabFragment;
import app.fiction.content.FictionContentFragment;
import app.mine.items.EffectPickerFragment;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.acitvity.InspirationMemoActivity;
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.basereader.series.ContentSeriesActivity;
import mobi.renvitec.module.usercenter.UserBookListActivity;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;
import mobi.renvitec.passport.activity.AccountSafeActivity;
import points.ui.BenefitCenterFragment;
import community.publish.PostCreateFragment;
import app.contribution.role.AuthorsWordsDialogFragment;
import app.splitinstall.SplitUtils;

/**
 * Both fields are final and public, so an instance takes the same branch on every change, and
 * callers can read which listener and type it was built with.
 */
public final class ChangeObserver implements Observer {
    /**
     * Values 0 to 23 reach their own case; any other value, negative ones included, falls through
     * to the default branch.
     */
    public final int type;
    /**
     * Receives the observed value on every branch; whatever it returns is dropped.
     */
    public final kotlin.jvm.functions.Function1 listener;

    /**
     * The listener comes first and the type second. For example, new ChangeObserver(fn, 5) builds
     * an observer whose changes go to fn after case 5 reads EffectPickerFragment.defaultPosition.
     */
    public ChangeObserver(kotlin.jvm.functions.Function1 listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * The value is passed on exactly as received, with no cast and no null test, so the listener
     * must accept whatever type, or null, the observed source delivers.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Most cases read a static field of their owner class, which initialises that class first.
        switch (this.type) {
            // Straight hand-off: no outside value is read before the call.
            case 0: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // The check runs on each change rather than once in the constructor, and every
                // invoke in this method comes right after it.
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                // After the call each branch returns at once, so no case runs on into the next.
                listener.invoke(obj);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // In this and the later reading cases, the outside value is read before the
                // listener check, not after it.
                int defaultInt = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = InspirationMemoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // The field belongs to the nested EpisodeViewHolder class, not to
                // ContributionEpisodesAdapter itself.
                int defaultValue = ContributionEpisodesAdapter.EpisodeViewHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // This case and case 18 read lower-camel fields rather than upper-case names; the
                // hand-off that follows is the same.
                int defaultPosition = EffectPickerFragment.defaultPosition;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // Reads INITIAL_POSITION3; case 19 reads a different field,
                // FictionContentFragment.INITIAL_POSITION.
                int initialPosition = CharacterTabFragment.INITIAL_POSITION3;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = ScoreAndCommentActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultMode = ActiveUserListFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            // Like cases 0, 15 and 23, this case goes straight to the check and the call.
            case 10: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // This is the only read whose result is an object reference, a
                // BookShelfHomepageTabFragment, rather than an int.
                BookShelfHomepageTabFragment emptyFragment = BookShelfHomepageTabFragment.EMPTY;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultId = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = ReaderFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultId = ContentSeriesActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 15: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = AuthorsWordsDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int initialPosition = FictionContentFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultTab = BenefitCenterFragment.DEFAULT_TAB;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultType = UserBookListActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            case 22: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                // Unlike the other cases, this reads its constant through the companion.
                int defaultResolution = PangleIxdaTraActivity.Companion.getDefaultResolution();
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            // Type 23 is the highest value with its own case; 24 and above land in the default.
            case 23: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
            // Reached for every type outside 0 to 23, for example -1 or 24. Such an observer still
            // calls the listener, after reading AccountSafeActivity.DEFAULT_VALUE.
            default: {
                kotlin.jvm.functions.Function1 listener = this.listener;
                int defaultValue = AccountSafeActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(listener, "$tmp0");
                listener.invoke(obj);
                return;
            }
        }
    }
}
