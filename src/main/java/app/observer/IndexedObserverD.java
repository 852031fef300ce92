/*
 * Presents a Kotlin Function1 as an androidx.lifecycle.Observer, with the integer stored at
 * construction picking one of 20 numbered cases, 0 to 19, or the default on each onChanged call. A
 * case may first read one static field of a class linked to that index. It then passes the
 * callback to SplitUtils.checkParameterNotNull and invokes it with the observed object as
 * received. Several of these fields are also read by IndexedObserverA or IndexedObserverB, so
 * whichever observer reads first triggers any class initialization.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity;

import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment;
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;
import mobi.renvitec.readmore.ReadMoreActivity;

import app.click2.EpisodeDetailAdapter;
import app.contribution6.PushmoreDetailListFragment;
import community.publish.ImagePublishFragment;
import community.publish.PostCreateFragment;
import discover.follow.DiscoverFollowFragment;
import app.caldetro.CaldeTroFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import reader2.CartoonReadSettingDialog;
import app.fiction.content.FictionContentFragment;

public final class IndexedObserverD implements androidx.lifecycle.Observer {
    /**
     * Values 0 to 19 have their own cases. Any other value, such as 20 or -1, reaches the default,
     * which reads ReadMoreActivity.DEFAULT_FLAG.
     */
    public final int caseIndex;
    /**
     * Called with obj on every onChanged call, never with the field a case reads.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Only stores its arguments, so a null callback surfaces no earlier than the first onChanged.
     */
    public IndexedObserverD(kotlin.jvm.functions.Function1 callback, int caseIndex) {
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
                // This statement's only possible effect is initializing SearchResultFragment. That
                // happens only when the field is not a compile-time constant and the class is
                // still uninitialized.
                int constant = SearchResultFragment.DEFAULT_SEARCH_FLAG;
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
                // IndexedObserverB case 2 reads the same field.
                int constant = AuthorCheckInActivity.INITIAL_TAB;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 3: {
                function1 = this.callback;
                int constant = ContributionSearchTagActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 4: {
                function1 = this.callback;
                // Cases 4, 8 and 12 read no field and only check and forward.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 5: {
                function1 = this.callback;
                // IndexedObserverA case 6 reads the same field.
                int constant = PushmoreDetailListFragment.STATE_NONE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 6: {
                function1 = this.callback;
                // IndexedObserverA case 9 reads the same field.
                int constant = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 7: {
                function1 = this.callback;
                int constant = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 8: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 9: {
                function1 = this.callback;
                int constant = DiscoverFollowFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 10: {
                function1 = this.callback;
                // IndexedObserverA case 12 reads the same field.
                int constant = CommunityTopicFragment.TYPE_DEFAULT;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 11: {
                function1 = this.callback;
                int constant = HotTopicWithSearchFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 12: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 13: {
                function1 = this.callback;
                int constant = CaldeTroFragment.DEFAULT_POSITION;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 14: {
                function1 = this.callback;
                int constant = BeldaVikReaderActivity.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 15: {
                function1 = this.callback;
                // IndexedObserverA case 19 reads the same field.
                int constant = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 16: {
                function1 = this.callback;
                // IndexedObserverB case 19 reads the same field.
                int constant = BeldaVikRoleInfoActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 17: {
                function1 = this.callback;
                int constant = CartoonReadSettingDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 18: {
                function1 = this.callback;
                int constant = FictionContentFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            case 19: {
                function1 = this.callback;
                // Case 19 is the highest numbered case here.
                int constant = GeneralPayActivity.defaultCode;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }break;
            default: {
                // Runs for any unmatched index, such as caseIndex 20 or -1. It reads the same
                // field as IndexedObserverA case 22.
                function1 = this.callback;
                int constant = ReadMoreActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                // Forwards obj exactly as received, including null.
                function1.invoke(obj);
            }break;
        }
    }
}
