/*
 * Passes each observed value to one stored Kotlin function, with an index fixed at construction
 * that decides which class's static field is read first. Each branch, checked one by one, calls
 * action.invoke with the incoming object unchanged and then returns. No branch transforms the
 * value or passes on the int it reads. The index therefore changes only which class may be touched
 * before the call, never what the function receives.
 */
package app.click2;

import androidx.lifecycle.Observer;

import app.click4.GrowCardHolder;
import app.coins.BaseOperationFragment;
import app.contribution6.CorrectContentFragment;
import app.contribution6.PushmoreDetailListFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import app.caldetro.CaldeTroFragment;
import app.splitinstall.SplitUtils;
import app.detail2.DetailFragment;
import app.detail2.BaseTabFragment;
import mypost.MyPostTabFragment;
import community.publish.ImagePublishFragment;
import reader2.CartoonReadSettingDialog;

import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;

import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment;
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment;
import mobi.renvitec.im.widget.activity.ContractListActivity;
import mobi.renvitec.module.audiorecord.activities.taskcenter.AudioTaskCenterActivity;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.passport.onetap.OneTapActivity;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;
import mobi.renvitec.readmore.ReadMoreActivity;

public final class FragmentLambdaObserver implements Observer {
    /**
     * Values 0 to 21 have their own cases. Any other value, negatives included, takes the default,
     * which reads ReadMoreActivity.DEFAULT_FLAG.
     */
    public final int lambdaIndex;
    /**
     * The function run on every change; it is fixed for the life of the observer and shared by all
     * branches.
     */
    public final kotlin.jvm.functions.Function1 action;

    /**
     * The function comes first and the index second, the reverse of the order in which the fields
     * are assigned.
     */
    public FragmentLambdaObserver(kotlin.jvm.functions.Function1 action, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.action = action;
    }

    /**
     * Runs once per delivered value. The switch picks exactly one branch, and each branch ends in
     * return, so action is invoked exactly once per change.
     */
    @Override
    public final void onChanged(Object obj) {
        // Most cases also read a static field of the lambda's declaring class, which may trigger its initialisation.
        switch (this.lambdaIndex) {
            // Indexes 0, 5 and 14 read no static field, so they only forward obj.
            case 0: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Only the read of AuthorCheckInActivity.INITIAL_TAB matters here; its value does
                // not reach action.
                int initialTab = AuthorCheckInActivity.INITIAL_TAB;
                // The check on action comes after the field read, so any class initialisation
                // caused by that read happens before action is checked.
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                // obj is passed exactly as received, null included; the observer does no filtering
                // of its own.
                action.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 action = this.action;
                int flagNone = GrowCardHolder.FLAG_NONE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 action = this.action;
                int noIndex = CorrectContentFragment.NO_INDEX;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 action = this.action;
                int stateNone = PushmoreDetailListFragment.STATE_NONE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultFlag = MyPostTabFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 action = this.action;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Index 8 here and index 6 in SelectorLambdaObserver read the same DetailFragment
                // field, so both wrappers touch that class.
                int defaultValue = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 action = this.action;
                // The local is named defaultValue but holds BaseTabFragment.INITIAL_POSITION; go
                // by the field, not the name. Index 7 of SelectorLambdaObserver reads the same
                // field.
                int defaultValue = BaseTabFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 action = this.action;
                int typeDefault = CommunityTopicFragment.TYPE_DEFAULT;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = HotTopicWithSearchFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultPosition = CaldeTroFragment.DEFAULT_POSITION;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 action = this.action;
                // ContractListActivity.DEFAULT_FLAG is also read by index 10 of
                // SelectorLambdaObserver.
                int defaultFlag = ContractListActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 15: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultIndex = AudioTaskCenterActivity.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 action = this.action;
                int none = BaseOperationFragment.NONE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = BeldaVikReaderActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = CartoonReadSettingDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Indexes 20 and 21 both read fields named defaultCode, but from different
                // classes, so the local name does not tell you which class a branch touches.
                int defaultCode = OneTapActivity.defaultCode;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultCode = GeneralPayActivity.defaultCode;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            // Reached by index 22 and by any index outside 0 to 21. Unlike the fallback in
            // ReaderLambdaObserver, this one still reads a static field before the call.
            default: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultFlag = ReadMoreActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
        }
    }
}
