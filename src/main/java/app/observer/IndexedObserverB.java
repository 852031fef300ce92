/*
 * Wraps a Kotlin Function1 as an androidx.lifecycle.Observer, with one integer deciding whether
 * one of 26 numbered cases, 0 to 25, or the default runs on each onChanged call. A case may touch
 * one static member of a class before the callback receives the observed value exactly as
 * delivered. That member can be an int field, a field named EMPTY, or a Companion reference. The
 * touch can only matter through class initialization, since nothing read is passed on.
 * Construction stores both inputs in final fields, and nothing changes them afterwards.
 */
package app.observer;

import app.splitinstall.SplitUtils;

import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;

import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.audiorecord.activities.MyAudioWorkListActivity;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.reader.h5.RalnoNixActivity;

import app.click2.EpisodeDetailAdapter;
import app.click4.ContributionPerformanceHolder;
import contribution.aitool.ContributionEpisodesAdapter;
import app.contribution.role.AuthorsWordsDialogFragment;
import community.publish.PostCreateFragment;
import discover.follow.DiscoverFollowFragment;
import avatar.AvatarShowFragment;
import app.download2.BookShelfHomepageTabFragment;
import app.deeplink3.HomeHistoryFragment;
import reader2.CartoonContentVerticalFragment;
import reader2.CartoonReadSettingDialog;
import app.fiction.content.FictionContentFragment;
import points.ui.BenefitCenterFragment;
import account.MailboxAuthenticationFragment;

public final class IndexedObserverB implements androidx.lifecycle.Observer {

    /**
     * Values 0 to 25 map to their own cases. Any other value, such as 26 or -3, reaches the
     * default case, which reads RalnoNixActivity.initMarker.
     */
    public final int caseIndex;
    /**
     * Invoked once per onChanged call with the observed object. It never sees the static values
     * the cases read.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Only stores the arguments, so a null callback is detected no earlier than the first
     * onChanged.
     */
    public IndexedObserverB(kotlin.jvm.functions.Function1 callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;

    }

    @Override
    public final void onChanged(Object obj) {
        // Has no initializer, so every case assigns it before use, as the compiler requires.
        kotlin.jvm.functions.Function1 function1;
        // Each case reads a static field of one class, then forwards the value to the callback.
        switch (this.caseIndex) {
            case 0: {
                function1 = callback;
                // Each case body is a separate block, so every case can declare its own local
                // named constant without clashing with the others.
                int constant = CommunityPostSearchFragment.INITIAL_FLAG;
                // If this check returns normally for a null callback, the invoke below still fails
                // with NullPointerException.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;
            case 1: {
                function1 = callback;
                int constant = 0; // DetailViewHolder is an inner class and holds no constant
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;
            case 2: {
                function1 = callback;
                // IndexedObserverD case 2 reads the same field. Class initialization runs at most
                // once, so only the first of these reads can trigger static setup.
                int constant = AuthorCheckInActivity.INITIAL_TAB;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;
            case 3: {
                function1 = callback;
                int constant = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 4: {
                function1 = callback;
                int constant = ContributionPerformanceHolder.defaultType;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 5: {
                function1 = callback;
                // Cases 5, 9, 14, 17, 18 and 24 read nothing and differ from each other only in
                // their index.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 6: {
                function1 = callback;
                // When this field is not a compile-time constant, accessing it initializes only
                // the nested EpisodeViewHolder class. The enclosing ContributionEpisodesAdapter is
                // not initialized, under Java's class initialization rules.
                int constant = ContributionEpisodesAdapter.EpisodeViewHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 7: {
                function1 = callback;
                int constant = AuthorsWordsDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 8: {
                function1 = callback;
                // IndexedObserverC case 9 and IndexedObserverD case 7 read the same field.
                int constant = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 9: {
                function1 = callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 10: {
                function1 = callback;
                // IndexedObserverD case 9 reads the same field.
                int constant = DiscoverFollowFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 11: {
                function1 = callback;
                int constant = AvatarShowFragment.NO_TYPE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 12: {
                function1 = callback;
                // A static field of a class type is never a compile-time constant. So this read
                // always initializes BookShelfHomepageTabFragment if that has not yet happened.
                BookShelfHomepageTabFragment holder = BookShelfHomepageTabFragment.EMPTY;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 13: {
                function1 = callback;
                // Reading Companion has the same initialization effect for HomeHistoryFragment.
                // The local only holds the reference until the block ends.
                HomeHistoryFragment.Companion companion = HomeHistoryFragment.Companion;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 14: {
                function1 = callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 15: {
                function1 = callback;
                // IndexedObserverC case 13 reads the same field.
                int constant = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 16: {
                function1 = callback;
                int constant = MyAudioWorkListActivity.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 17: {
                function1 = callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 18: {
                function1 = callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 19: {
                function1 = callback;
                // IndexedObserverD case 16 reads the same field.
                int constant = BeldaVikRoleInfoActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 20: {
                function1 = callback;
                int constant = CartoonContentVerticalFragment.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 21: {
                function1 = callback;
                // IndexedObserverD case 17 reads the same field.
                int constant = CartoonReadSettingDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 22: {
                function1 = callback;
                int constant = FictionContentFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 23: {
                function1 = callback;
                // IndexedObserverC case 17 reads the same field.
                int constant = BenefitCenterFragment.DEFAULT_TAB;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 24: {
                function1 = callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 25: {
                function1 = callback;
                // Index 25 is the highest numbered case in this class.
                int constant = MailboxAuthenticationFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            // Any caseIndex not matched above, such as 26, 100 or -1, lands here and reads
            // RalnoNixActivity.initMarker before forwarding.
            default: {
                function1 = callback;
                int constant = RalnoNixActivity.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                // Forwards obj unchanged, so a null value emitted by the observed source reaches
                // the callback as null.
                function1.invoke(obj);
            }break;
        }
    }
}
