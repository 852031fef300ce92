/*
 * Forwards each value delivered through androidx Observer.onChanged to one stored Kotlin
 * Function1, so one class can serve many observation sites that differ only in the int kind given
 * at construction. Both fields are set once in the constructor and are final. onChanged picks one
 * branch by kind. Every branch, including default for kinds outside 0 to 27, passes the callback
 * to SplitUtils.checkParameterNotNull and then invokes it once with the value. Most branches first
 * read a static field of another class into a local, so the kind decides which class, if any, is
 * touched before the callback runs.
 */
package app.observer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;

import app.click2.EpisodeDetailAdapter;
import app.click4.ContributionPerformanceHolder;
import app.contribution6.ContributionEditAuthorNameFragment;
import app.audio.effect.RecordAndPreviewActivity;
import app.booklist.ContentTabListFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import app.fiction.content.FictionContentFragment;
import app.conversation.ConversationListFragment;
import community.publish.PostCreateFragment;
import discover.follow.DiscoverFollowFragment;
import reader2.CartoonReadSettingDialog;

import renvitec.function.setting.DorroLiaPrivacySettingActivity;
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity;

import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;
import mobi.renvitec.reader.h5.RalnoNixActivity;

public final class ContributionNavObserver implements Observer {
    /**
     * Chooses the switch branch in onChanged. Kinds 0 to 27 each have their own case. Any other
     * int, such as -1 or 28, goes to default, which reads no static field and only checks and
     * invokes.
     */
    public final int kind;
    /**
     * Receives every delivered value as it is, and its return value is discarded. A null reference
     * is not rejected here; the check and the invoke in onChanged deal with it.
     */
    public final Function1 callback;

    /**
     * The parameter order (callback, kind) is the reverse of the field order. Nothing is validated
     * at construction, so a bad kind or a null callback only shows up when a value is delivered.
     */
    public ContributionNavObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Exactly one branch runs for each delivery, and it ends in a single invoke. The value, null
     * included, reaches the callback once, unless a static read, the check or the callback throws
     * first.
     */
    @Override
    public final void onChanged(Object object) {
        // default is written first, but as in any Java switch it is taken only when no case label
        // matches. Its position has no effect on which branch runs.
        switch (this.kind) {
            default: {
                Function1 callback = this.callback;
                // The check always runs before invoke. If it returns normally for a null callback,
                // the invoke on the next line throws NullPointerException.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 27: {
                Function1 callback = this.callback;
                // If RalnoNixActivity.DEFAULT_VALUE is not a compile-time constant, this read
                // initializes that class before the callback is checked or called. The same holds
                // for each branch that reads a static field.
                int defaultValue = RalnoNixActivity.DEFAULT_VALUE;
                // The static read above comes before this check. If it triggers initialization and
                // that initialization throws, ExceptionInInitializerError (or NoClassDefFoundError
                // on later tries) ends the delivery before the callback is reached.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 26: {
                Function1 callback = this.callback;
                // A lowercase static name such as defaultCode may be an ordinary field rather than
                // a constant. If so, its first read always loads and initializes the owning class.
                int defaultCode = GeneralPayActivity.defaultCode;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 25: {
                // There is no static read here, so kind 25 behaves the same as default: check,
                // then invoke.
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 24: {
                Function1 callback = this.callback;
                int initialPosition = FictionContentFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 23: {
                Function1 callback = this.callback;
                int defaultValue = CartoonReadSettingDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 22: {
                Function1 callback = this.callback;
                int initialState = BeldaVikRoleInfoActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 21: {
                Function1 callback = this.callback;
                int defaultValue = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 20: {
                Function1 callback = this.callback;
                int initialState = BeldaVikReaderActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 19: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 18: {
                Function1 callback = this.callback;
                // CartoonBoomActivity.DEFAULT_ID is also read by ReaderNavObserver for its kind
                // 16. Class initialization runs at most once per class loader, so only whichever
                // read comes first pays for it.
                int defaultId = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 17: {
                Function1 callback = this.callback;
                int defaultViewType = ConversationListFragment.defaultViewType;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 16: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 15: {
                Function1 callback = this.callback;
                int defaultValue = HotTopicWithSearchFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 14: {
                Function1 callback = this.callback;
                int defaultIndex = DiscoverFollowFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 13: {
                Function1 callback = this.callback;
                int defaultTab = ContentTabListFragment.defaultTab;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 12: {
                Function1 callback = this.callback;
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
                int defaultFlag = RecordAndPreviewActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 8: {
                Function1 callback = this.callback;
                int initialFlag = ContributionEditAuthorNameFragment.INITIAL_FLAG;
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
                int defaultType = ContributionPerformanceHolder.defaultType;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 5: {
                Function1 callback = this.callback;
                int defaultValue = ContributionSearchTagActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 4: {
                Function1 callback = this.callback;
                int defaultInt = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 3: {
                Function1 callback = this.callback;
                int initialTab = AuthorCheckInActivity.INITIAL_TAB;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 2: {
                Function1 callback = this.callback;
                // The literal 0 touches no class, so kind 2 does nothing before the callback apart
                // from the check.
                int defaultValue = 0; // DetailViewHolder is an inner class and holds no constant
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            case 1: {
                Function1 callback = this.callback;
                int defaultType = DorroLiaPrivacySettingActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
                break;
            }
            // Kind 0 is the last group and has no break. Control leaves the switch after invoke
            // anyway, but a case added below it would be reached by fall-through.
            case 0: {
                Function1 callback = this.callback;
                int defaultSearchFlag = SearchResultFragment.DEFAULT_SEARCH_FLAG;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(object);
            }
        }
    }
}
