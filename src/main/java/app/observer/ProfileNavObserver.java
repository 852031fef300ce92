/*
 * Forwards each value delivered through androidx Observer.onChanged to a stored Kotlin Function1,
 * with the int kind fixed at construction choosing one of 24 cases (0 to 23) or default. Each path
 * passes the callback to SplitUtils.checkParameterNotNull and then invokes it once with the value.
 * Most cases first read a static field of another class into a local, which can initialize that
 * class before the callback runs. Default and kinds 23, 8, 7 and 0 read nothing and go straight to
 * the check and the call.
 */
package app.observer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;

import app.click2.EpisodeDetailAdapter;
import app.contribution6.AuthorFirstWorksFragment;
import app.contribution6.CreateNovelFragment;
import app.audio.effect.RecordPreviewFragment;
import app.discover2.CommunityPostsFragment;
import app.coins.ReadInputBaseFragment;
import app.ui.content.BeldaVikReadFragment2;
import app.ui.binding.LiveFragment;
import bookcase.ui.BookcaseRecentFragment;
import reader2.CartoonContentVerticalFragment;
import reader2.CartoonOperationFragment;

import renvitec.mobi.contribution.income.IncomeRecordFragment;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.discover.topic.activity.CommunityTopicActivity;
import mobi.renvitec.im.widget.activity.MessageFixActivity;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.usercenter.BookListManagerActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;

public final class ProfileNavObserver implements Observer {
    /**
     * Set once in the constructor. Values outside 0 to 23, for example 24 or -3, reach default.
     */
    public final int kind;
    public final Function1 callback;

    /**
     * Accepts any callback and any kind without checking them. Problems only appear in onChanged.
     */
    public ProfileNavObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Each delivered value, null included, goes to the callback unchanged, and the callback's
     * result is dropped.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            // This is taken only when kind matches no case label, whatever its position in the
            // switch.
            default: {
                Function1 callback = this.callback;
                // If the check lets a null callback through, the invoke below throws
                // NullPointerException. Either way, nothing reaches the callback until the check
                // has run.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 23: {
                Function1 callback = this.callback;
                // Unlike the other branches, this reads an object reference rather than an int;
                // nothing is called on it.
                // Runs on every delivery, after any static read in the same branch.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 22: {
                Function1 callback = this.callback;
                int initialState = VipCenterActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 21: {
                Function1 callback = this.callback;
                int startIndex = LiveFragment.START_INDEX;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 20: {
                Function1 callback = this.callback;
                int defaultType = BookListManagerActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 19: {
                Function1 callback = this.callback;
                // ReaderNavObserver kind 22 reads the same CartoonOperationFragment field. Class
                // initialization happens at most once per class loader, so only the first of these
                // reads can trigger it.
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 18: {
                Function1 callback = this.callback;
                // The same field is read by ReaderNavObserver kind 21, so the same once-only
                // initialization applies.
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 17: {
                Function1 callback = this.callback;
                int defaultValue = BeldaVikReadFragment2.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 16: {
                Function1 callback = this.callback;
                int defaultValue = ReadInputBaseFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 15: {
                Function1 callback = this.callback;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 14: {
                Function1 callback = this.callback;
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 13: {
                Function1 callback = this.callback;
                int initialPage = FriendsListFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 12: {
                Function1 callback = this.callback;
                int defaultValue = MessageFixActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 11: {
                Function1 callback = this.callback;
                int initialPosition = BookcaseRecentFragment.initialPosition;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 10: {
                Function1 callback = this.callback;
                int initialPage = CommunityPostsFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 9: {
                Function1 callback = this.callback;
                int defaultValue = CommunityTopicActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 8: {
                Function1 callback = this.callback;
                // Kinds 8 and 7 do exactly what default does. Merging them would not change
                // behavior as long as no static read is added to either one.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 7: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 6: {
                Function1 callback = this.callback;
                int initialState = RecordPreviewFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 5: {
                Function1 callback = this.callback;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 4: {
                Function1 callback = this.callback;
                int defaultType = IncomeRecordFragment.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 3: {
                Function1 callback = this.callback;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 2: {
                Function1 callback = this.callback;
                int defaultIndex = AuthorFirstWorksFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 1: {
                Function1 callback = this.callback;
                // The literal touches no class, so kind 1 has no step before the check other than
                // copying the callback.
                int defaultValue = 0; // DetailViewHolder is an inner class and holds no constant
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            // This is the last group and has no break. Control leaves the switch after invoke, but
            // any case added after it would fall through into it.
            case 0: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
            }
        }
    }
}
