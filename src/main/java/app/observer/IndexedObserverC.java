/*
 * Turns a Kotlin Function1 into an androidx.lifecycle.Observer whose onChanged branches on an
 * index fixed at construction. There are 19 numbered cases, 0 to 18, plus a default. Before
 * calling SplitUtils.checkParameterNotNull on the callback and invoking it with the observed
 * object, a case may first read one static member of a class tied to it. Such a read can only have
 * an effect by initializing that class. Both fields are final, so the chosen branch never changes
 * for an instance.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.community.audio.detailpage.BottomCommentActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;

import app.click2.EpisodeDetailAdapter;
import app.contribution6.ChapterInfoDialog;
import app.contribution6.AuthorFirstWorksFragment;
import app.contribution6.CreateNovelFragment;
import community.publish.PostCreateFragment;
import app.discover2.ActiveTopicUserRankFragment;
import app.syrenor.BaseListFragment;
import app.listener2.BuyEpisodeFragment;
import reader2.CartoonOperationFragment;
import points.ui.BenefitCenterFragment;
import app.auth.GetCodeFragment;
import app.channel2.ChannelFragment;

public final class IndexedObserverC implements androidx.lifecycle.Observer {
    /**
     * Values 0 to 18 have their own cases. A value of 19 or more, or any negative value, goes to
     * the default, which touches ChannelFragment.Companion.
     */
    public final int caseIndex;
    /**
     * Receives obj unchanged on every call, whichever case ran.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Only stores its arguments, with the callback first and the index second.
     */
    public IndexedObserverC(kotlin.jvm.functions.Function1 callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        kotlin.jvm.functions.Function1 function1;
        // Each case reads a static field of one class, then forwards the value to the callback.
        switch (this.caseIndex) {
            case 0: {
                function1 = this.callback;
                // If DEFAULT_ADAPTER_FLAG is a compile-time constant, the compiler inlines its
                // value and BaseSearchFragment is not initialized here. Otherwise, the read
                // triggers that class's static setup on first access.
                int constant = BaseSearchFragment.DEFAULT_ADAPTER_FLAG;
                // If this check returns normally for a null callback, the invoke below throws
                // NullPointerException.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;
            case 1: {
                function1 = this.callback;
                int constant = 0; // DetailViewHolder is an inner class and holds no constant
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 2: {
                function1 = this.callback;
                int constant = InspirationDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 3: {
                function1 = this.callback;
                int constant = AuthorFirstWorksFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 4: {
                function1 = this.callback;
                int constant = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 5: {
                function1 = this.callback;
                int constant = ChapterInfoDialog.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 6: {
                function1 = this.callback;
                // Cases 6 and 11 read nothing, so they only check and forward.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 7: {
                function1 = this.callback;
                int constant = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 8: {
                function1 = this.callback;
                int constant = BottomCommentActivity.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 9: {
                function1 = this.callback;
                int constant = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                // IndexedObserverB case 8 and IndexedObserverD case 7 read the same field.
                function1.invoke(obj);
            }break;
            case 10: {
                function1 = this.callback;
                int constant = ActiveTopicUserRankFragment.defaultValue;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 11: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 12: {
                function1 = this.callback;
                int constant = BaseListFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 13: {
                function1 = this.callback;
                // IndexedObserverB case 15 reads the same field.
                int constant = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 14: {
                function1 = this.callback;
                int constant = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 15: {
                function1 = this.callback;
                int constant = BuyEpisodeFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 16: {
                function1 = this.callback;
                int constant = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 17: {
                function1 = this.callback;
                // IndexedObserverB case 23 reads the same field. Whichever observer reads it first
                // triggers any static setup of BenefitCenterFragment.
                int constant = BenefitCenterFragment.DEFAULT_TAB;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 18: {
                function1 = this.callback;
                // Case 18 is the last numbered case, so caseIndex 19 already falls to the default.
                int constant = GetCodeFragment.defaultType;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            default: {
                function1 = this.callback;
                // Companion is a reference field, not a compile-time constant, so this always makes
                // sure ChannelFragment is initialized before forwarding.
                ChannelFragment.Companion holder = ChannelFragment.Companion;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                // Like every case, this invokes the callback with obj, not with the Companion
                // reference held above.
                function1.invoke(obj);
            }break;
        }
    }
}
