/*
 * Forwards each value delivered through androidx Observer.onChanged to a stored Kotlin Function1,
 * with the constructor's int kind selecting one of 29 cases (0 to 28) or default. Each path passes
 * the callback to SplitUtils.checkParameterNotNull and then invokes it once with the value. Before
 * that, most cases read a static field of another class, which can initialize that class on first
 * use. Kind 25 instead calls a companion getter, so it runs code on every delivery. Unlike the
 * other two observers, default here also performs a static read.
 */
package app.observer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import app.splitinstall.SplitUtils;

import app.click2.EpisodeDetailAdapter;
import app.click4.AuthorBroadcastHolder;
import app.contribution6.CreateNovelFragment;
import app.contribution6.ChapterInfoDialog;
import app.listener2.BuyEpisodeFragment;
import app.ui.content.BeldaVikReadFragment;
import app.passport.BaseLoginFragment;
import app.auth.GetCodeFragment;
import app.payment.ui.BasePayActivity;
import app.fiction.content.ReadSettingsFragment;
import points.ui.BenefitCenterFragment;
import reader2.CartoonContentVerticalFragment;
import reader2.CartoonOperationFragment;
import community.publish.PostCreateFragment;

import renvitec.mobi.contribution.acitvity.InspirationDetailActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.community.audio.detailpage.BottomCommentActivity;
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;

public final class ReaderNavObserver implements Observer {
    /**
     * Kinds 0 to 28 have their own case. Anything else, for example 29 or -5, reaches default,
     * which still reads BasePayActivity.INITIAL_STATE before calling back.
     */
    public final int kind;
    public final Function1 callback;

    /**
     * Stores both arguments without validation. A null callback or an unexpected kind only matters
     * once onChanged runs.
     */
    public ReaderNavObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * One branch runs for each delivery and ends in a single invoke, so each value, null included,
     * reaches the callback once unless an earlier step throws.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            // This is chosen only when no case label matches. Because it reads BasePayActivity, an
            // unmatched kind can still initialize that class, and an initialization failure would
            // stop the delivery here.
            default: {
                Function1 callback = this.callback;
                int initialState = BasePayActivity.INITIAL_STATE;
                // The check runs before invoke on every path. If it passes a null callback, the
                // invoke below throws NullPointerException.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 28: {
                Function1 callback = this.callback;
                int defaultType = GetCodeFragment.defaultType;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 27: {
                Function1 callback = this.callback;
                int defaultValue = BaseLoginFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 26: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 25: {
                Function1 callback = this.callback;
                // The lazily built default is read here (built on first read); its value is not used.
                int defaultResolution = PangleIxdaTraActivity.Companion.getDefaultResolution();
                // The line above is a method call, not a field read, so it runs on every kind-25
                // delivery, not just the first one. If it throws, neither the check nor the
                // callback is reached.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 24: {
                Function1 callback = this.callback;
                int defaultTab = BenefitCenterFragment.DEFAULT_TAB;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 23: {
                Function1 callback = this.callback;
                int defaultIndex = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 22: {
                Function1 callback = this.callback;
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 21: {
                Function1 callback = this.callback;
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 20: {
                Function1 callback = this.callback;
                int initialState = BeldaVikReadFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 19: {
                Function1 callback = this.callback;
                int initialIndex = BuyEpisodeFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 18: {
                Function1 callback = this.callback;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 17: {
                Function1 callback = this.callback;
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 16: {
                Function1 callback = this.callback;
                // ContributionNavObserver kind 18 reads the same field. CartoonBoomActivity is
                // initialized at most once per class loader, on whichever read comes first.
                int defaultId = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 15: {
                Function1 callback = this.callback;
                int initialPage = FriendsListFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 14: {
                Function1 callback = this.callback;
                // Kind 14 has no static read and acts the same as the default of the other two
                // observers: check, then invoke.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 13: {
                Function1 callback = this.callback;
                int typeHot = HotTopicFragment.TYPE_HOT;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 12: {
                Function1 callback = this.callback;
                int defaultValue = ScoreAndCommentActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 11: {
                Function1 callback = this.callback;
                int defaultValue = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 10: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 9: {
                Function1 callback = this.callback;
                int initialIndex = BottomCommentActivity.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 8: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 7: {
                Function1 callback = this.callback;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 6: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 5: {
                Function1 callback = this.callback;
                int defaultFlag = ChapterInfoDialog.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 4: {
                Function1 callback = this.callback;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 3: {
                Function1 callback = this.callback;
                int defaultType = AuthorBroadcastHolder.defaultType;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 2: {
                Function1 callback = this.callback;
                int defaultValue = InspirationDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            // Assigning a literal touches no class, so nothing can fail here before the check.
            case 1: {
                Function1 callback = this.callback;
                // DetailViewHolder is an inner class and holds no constant, so the default is 0.
                int defaultValue = 0;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            // This is the last group and has no break. The switch ends after invoke, but a case
            // placed below it would be reached by fall-through.
            case 0: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
            }
        }
    }
}
