/*
 * A Function1 whose invoke runs one of two fixed actions, picked by the type code given at
 * construction. Type 0 hands a ConditionScope and two prebuilt actions for the work-detail page to
 * AppUtils, then queues a task on the same scope. Any other code selects a banner item's character
 * in a BeldaVik edit fragment.
 */
package app.listeners;

import java.util.Objects;

import app.audio.MainThreadTask;
import app.banner4.BannerResponse;
import app.fiction.reader.AppUtils;
import condition.ConditionScope;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public final class ResultLambda implements kotlin.jvm.functions.Function1 {
    public final Object target;
    public final int type;

    public ResultLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ContributionWorkDetailActivity contributionWorkDetailActivity = (ContributionWorkDetailActivity) this.target;
                ConditionScope scope = (ConditionScope) obj;
                int flag = ContributionWorkDetailActivity.DEFAULT_FLAG;
                Objects.requireNonNull(contributionWorkDetailActivity);
                // The pair passed is ActivityAction type 0, which reports whether contentType is
                // 2, and DataAction type 0, which shows the header and wires the action container;
                // how they are combined is left to runConditional.
                AppUtils.runConditional(scope, new ActivityAction(contributionWorkDetailActivity, 0), new DataAction(contributionWorkDetailActivity, 0));
                // MainThreadTask type 1 is queued only through runIfActive, on the same scope and
                // after the conditional step is set up.
                AppUtils.runIfActive(scope, new MainThreadTask(contributionWorkDetailActivity, 1));
                return null;
            default:
                BeldaVikEditFragment beldaVikEditFragment = (BeldaVikEditFragment) this.target;
                BannerResponse.BannerItem bannerItem = (BannerResponse.BannerItem) obj;
                beldaVikEditFragment.selectCharacter(bannerItem);
                // The adapter's highlight is then set by the banner item's id, so the list matches
                // the character the fragment just selected.
                beldaVikEditFragment.characterAdapter.selectById(bannerItem.id);
                return null;
        }
    }
}
