/*
 * Turns a fixed integer kind into one of several click behaviours behind a single
 * View.OnClickListener, so each static instance below is a stateless listener picked by kind. On
 * click, kind 0 dispatches a named event to CallbackRegistry with a null argument, kind 1 reports
 * a button click event with a fixed label, and kind 2 initializes the pay service holder with the
 * application context. The remaining kinds return without making a further call.
 */
package app.settings2;

import android.view.View;

import app.gift.GiftViewHolder;
import app.pay2.PayServiceHolder;
import app.util2.AppHelper;
import app.util2.CallbackRegistry;

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.basereader.views.ReadEpisodeSelectLayout;

import share.ui.SharePanelFragment;

public final class ClickActions implements View.OnClickListener {
    /**
     * Fixed at construction and never changed, so a listener's behaviour cannot change after it is
     * attached to a view.
     */
    public final int kind;

    public ClickActions(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Values 0 to 4 have their own case, and every other value reaches the default branch, as
        // DEFAULT_HANDLER's 5 does.
        switch (kind) {
            case 0:
                int marker = 0;
                CallbackRegistry.dispatch("debug_reset_gdpr", null);
                return;
            case 1:
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                EventReporter.reportButtonClick("角色展示按钮", null);
                return;
            case 2:
                int typeDefault = GiftViewHolder.TYPE_DEFAULT;
                PayServiceHolder.INSTANCE.init(AppHelper.getContext());
                return;
            case 3:
                int defaultState = ReadEpisodeSelectLayout.DEFAULT_STATE;
                return;
            case 4:
                return;
            default:
                SharePanelFragment.Companion c = SharePanelFragment.Companion;
        }
    }

    /**
     * One shared instance per branch. The listener holds no state besides the final kind, so the
     * same instance can be set on many views at once.
     */
    public static final ClickActions RESET_GDPR = new ClickActions(0);
    public static final ClickActions ROLE_SHOW = new ClickActions(1);
    public static final ClickActions LOG_ACTION = new ClickActions(2);
    public static final ClickActions EPISODE_SELECT = new ClickActions(3);
    public static final ClickActions NO_OP = new ClickActions(4);
    public static final ClickActions DEFAULT_HANDLER = new ClickActions(5);
}
