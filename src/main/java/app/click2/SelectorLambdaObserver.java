/*
 * Wraps a Kotlin function as a lifecycle Observer and passes every observed value to it untouched.
 * An index set at construction chooses one of twenty-six branches. Each branch, checked in turn,
 * invokes action once with obj and returns, so the index only controls which class's static member
 * is touched first. Indexes 0, 2, 13 and 18 touch nothing, index 21 calls a companion getter, and
 * the rest read a static field.
 */
package app.click2;

import androidx.lifecycle.Observer;

import app.splitinstall.SplitUtils;
import app.coins.ReaderFragment;
import app.contribution.role.AuthorsWordsDialogFragment;
import app.detail2.DetailFragment;
import app.detail2.BaseTabFragment;
import app.discover2.ActiveUserListFragment;
import app.fiction.content.FictionContentFragment;
import app.auth.ResetPwdFragment;
import app.passport.LoginFragment;
import account.MailboxAuthenticationFragment;
import community.publish.PostCreateFragment;
import contribution.aitool.ContributionEpisodesAdapter;
import discover.follow.DiscoverFollowFragment;
import points.ui.BenefitCenterFragment;
import reader2.CartoonContentVerticalFragment;

import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;

import mobi.renvitec.im.widget.activity.ContractListActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.module.usercenter.UserBookListActivity;
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;
import mobi.renvitec.passport.activity.NewLoginActivity;

public final class SelectorLambdaObserver implements Observer {
    /**
     * Set once; it picks which class is touched before the call and nothing else.
     */
    public final int lambdaIndex;
    /**
     * One function for all branches; the index never changes which function runs or what it
     * receives.
     */
    public final kotlin.jvm.functions.Function1 action;

    /**
     * The function comes first and the index second, the same order as in the other lambda
     * observers here.
     */
    public SelectorLambdaObserver(kotlin.jvm.functions.Function1 action, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.action = action;
    }

    /**
     * Called once per observed change. Because every branch returns right after invoke, a value is
     * never passed on twice.
     */
    @Override
    public final void onChanged(Object obj) {
        // Most cases also read a static field of the lambda's declaring class, which may trigger its initialisation.
        switch (this.lambdaIndex) {
            // No static member is read here, so obj goes straight to action.
            case 0: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Only the read of ContributionEditFansNameActivity.DEFAULT_INT matters here; its
                // value does not reach action.
                int defaultInt = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 action = this.action;
                // The field belongs to the nested EpisodeViewHolder class, so that nested class,
                // not ContributionEpisodesAdapter itself, is the one that may be initialised.
                int defaultValue = ContributionEpisodesAdapter.EpisodeViewHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 action = this.action;
                // The local is called requestCode but holds
                // AuthorsWordsDialogFragment.DEFAULT_VALUE; go by the field, not the name.
                int requestCode = AuthorsWordsDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = PostCreateFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Reads the same DetailFragment field as index 8 of FragmentLambdaObserver.
                int defaultValue = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Reads the same BaseTabFragment field as index 9 of FragmentLambdaObserver.
                int defaultValue = BaseTabFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultIndex = DiscoverFollowFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultMode = ActiveUserListFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Reads the same ContractListActivity field as index 13 of FragmentLambdaObserver.
                int defaultFlag = ContractListActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultId = CartoonBoomActivity.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = ReaderFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialState = BeldaVikRoleInfoActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 15: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Only the read of CartoonContentVerticalFragment.ZERO matters here; its value
                // does not reach action.
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialPosition = FictionContentFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultTab = BenefitCenterFragment.DEFAULT_TAB;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Index 19 and the default both store their read in a local called defaultType,
                // from UserBookListActivity and ResetPwdFragment respectively.
                int defaultType = UserBookListActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialValue = DorroLiaUserGiftActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 action = this.action;
                // This branch reads its constant through the companion. It is not passed to
                // action.
                int resolution = PangleIxdaTraActivity.Companion.getDefaultResolution();
                // As in every branch, the check on action comes after the static access, so the
                // getter has already run by the time action is checked.
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 22: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Indexes 22 and 23 read from LoginFragment and NewLoginActivity respectively, so
                // each touches only its own class.
                int defaultFlag = LoginFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 23: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultType = NewLoginActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 24: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialState = MailboxAuthenticationFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            // Catches 25 and every index outside 0 to 24, so an unexpected index still forwards
            // obj, after reading ResetPwdFragment.defaultType.
            default: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultType = ResetPwdFragment.defaultType;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
        }
    }
}
