/*
 * Follows the same pattern as the fragment and selector observers: an observed value goes to one
 * stored Kotlin function, and an index fixed at construction picks which class's static field, if
 * any, is read first. Each of the sixteen branches, checked in turn, forwards obj unchanged and
 * returns. Indexes 0, 2, 5 and 8, and the default, read nothing before the call.
 */
package app.click2;

import androidx.lifecycle.Observer;

import app.contribution6.AuthorFirstWorksFragment;
import app.contribution6.CreateNovelFragment;
import app.syrenor.SyreNorTagFragment;
import app.discover2.ActiveTopicUserRankFragment;
import app.splitinstall.SplitUtils;
import app.auth.GetCodeFragment;
import app.passport.LoginOptionsFragment;

import renvitec.mobi.contribution.acitvity.InspirationDetailActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.community.audio.detailpage.BottomCommentActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;

public final class ReaderLambdaObserver implements Observer {
    /**
     * Set once in the constructor; it decides only which static field is touched, never what
     * action receives.
     */
    public final int lambdaIndex;
    /**
     * Shared by every branch, so the same function receives obj whichever index is set.
     */
    public final kotlin.jvm.functions.Function1 action;

    /**
     * Takes the function first and the index second, the same order as the other lambda observers.
     */
    public ReaderLambdaObserver(kotlin.jvm.functions.Function1 action, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.action = action;
    }

    @Override
    public final void onChanged(Object obj) {
        // Most cases also read a static field of the lambda's declaring class, which may trigger its initialisation.
        switch (this.lambdaIndex) {
            case 0: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Only the read of InspirationDetailActivity.DEFAULT_VALUE matters here; its value
                // does not reach action.
                int defaultValue = InspirationDetailActivity.DEFAULT_VALUE;
                // The static read comes before this check, so its side effects do not depend on
                // how the check turns out.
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
                // AuthorFirstWorksFragment.defaultIndex is a lower-case static field, and it is
                // read the same way as the upper-case constants in the other branches.
                int defaultIndex = AuthorFirstWorksFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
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
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialIndex = BottomCommentActivity.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 action = this.action;
                int defaultValue = ActiveTopicUserRankFragment.defaultValue;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 action = this.action;
                int initialValue = SyreNorTagFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 action = this.action;
                // Indexes 11 and 12 read from CartoonReadActivity and BaseReadActivity
                // respectively; each index touches only its own class.
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 action = this.action;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 action = this.action;
                // The field is DEFAULT_VALUE5, but the local name drops the digit, so search by
                // the field name when tracing which class index 13 touches.
                int defaultValue = LoginOptionsFragment.DEFAULT_VALUE5;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 action = this.action;
                // GetCodeFragment.defaultType is read like the constants above, and its value does
                // not reach action either.
                int defaultType = GetCodeFragment.defaultType;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
            // Any index outside 0 to 14, negatives included, falls here.
            default: {
                // This fallback reads no static field, so an index above 14 forwards obj without
                // touching any class until a case is added for it.
                kotlin.jvm.functions.Function1 action = this.action;
                SplitUtils.checkParameterNotNull(action, "$tmp0");
                action.invoke(obj);
                return;
            }
        }
    }
}
