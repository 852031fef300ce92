/*
 * Click listener whose int type, fixed at construction, picks one of several actions in onClick.
 * These actions open fixed in-app URLs through the UrlHandlerRouter singleton, open pages through
 * Router, do nothing, or show pay feedback. The six shared static instances cover types 0 to 5, so
 * callers reuse them instead of building new listeners. Any type outside 0 to 4 falls through to
 * the pay-feedback branch.
 */
package app.click4;

import android.os.Bundle;
import android.view.View;

import app.feed.ui.MineMessageHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.pay.PayHelper;
import app.payment.dialog.CoinRechargeDialog;
import app.ui.content.ThemeSettingsFragment;

import mobi.renvitec.homepage.fans.FansAppellationActivity;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. The field is final and has no setter, so one instance always
     * performs the same action.
     */
    public final int type;

    public NavigationClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                int contributionFlag = ContributionListHolder.FLAG_NONE;
                String myWorksUrl = "renvitec://novel-contribute/my-work";
                // Both URL branches pass null as the first and third arguments. The Router
                // branches instead pass view.getContext().
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, myWorksUrl, null);
                break;
            case 1:
                Router.openFromSource(view.getContext(), 1);
                break;
            case 2:
                int fansFlag = FansAppellationActivity.ZERO;
                String guideUrl = "renvitec://https://app-h5.webapp.example/activity-fans-introduction";
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, guideUrl, null);
                return;
            case 3:
                int messageFlag = MineMessageHolder.NONE;
                Bundle bundle = new Bundle();
                // The page receives its tab choice as the string "5" under the key "tabType", not
                // as a number.
                bundle.putString("tabType", "5");
                Router.openGuardedPage(view.getContext(), bundle);
                break;
            case 4:
                int initialIndex = ThemeSettingsFragment.INITIAL_INDEX;
                // Type 4 takes no action on click, which is what NO_ACTION relies on.
                break;
            // Reached for type 5 and for every other value, because the switch has no case 5.
            default:
                int rechargeFlag = CoinRechargeDialog.DEFAULT_FLAG;
                PayHelper.INSTANCE.showPayFeedback();
        }
    }

    /**
     * Shared instances, one per type from 0 to 5; each field name states what its type's branch
     * does.
     */
    public static final NavigationClickListener OPEN_MY_WORKS = new NavigationClickListener(0);

    public static final NavigationClickListener OPEN_FROM_SOURCE = new NavigationClickListener(1);

    public static final NavigationClickListener OPEN_FANS_INTRODUCTION = new NavigationClickListener(2);

    public static final NavigationClickListener OPEN_GUARDED_PAGE = new NavigationClickListener(3);

    public static final NavigationClickListener NO_ACTION = new NavigationClickListener(4);

    public static final NavigationClickListener SHOW_PAY_FEEDBACK = new NavigationClickListener(5);

}
