/*
 * Shared click listeners for the floating icon and related views, each selected by an action code
 * fixed at construction. Action 0 opens a URL from a string resource. Action 1 opens the click URL
 * of the FloatIcon stored in the view's tag and reports a click event. Action 2 asks the
 * user-level view model, if it is still alive, to reload its reward list. Action 3, or any other
 * code, routes by login state.
 */
package app.topic.feed;

import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.feed.model.FloatIconResponse;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.util2.LanguageManager;
import mobi.renvitec.common.event.EventReporter;
import userlevel.UserLevelRefs;
import userlevel.UserLevelViewModel;
import userlevel.ui.PaddedViewHolder;

import java.lang.ref.WeakReference;

public final class FloatClickListener implements View.OnClickListener {
    public final static FloatClickListener INFO,BANNER,DISMISS,DEFAULT;

    static {
        INFO = new FloatClickListener(0);
        BANNER = new FloatClickListener(1);
        DISMISS = new FloatClickListener(2);
        DEFAULT = new FloatClickListener(3);
    }

    public FloatClickListener(int action) {
        this.action = action;
    }

    public final int action;

    public final void onClick(View view) {
        // Stays true when clickUrl is null or empty, so click_url is added to the event only for a
        // non-empty URL.
        boolean isConditionBooleanTrue = true;
        switch(this.action) {
            case 0:
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(),
                        Router.buildUrlFromResource(R.string.bkv, null),
                        null);
                return;
            case 1:
                Object obj = view.getTag();
                // If the tag is missing or of another type, the click does nothing.
                FloatIconResponse.FloatIcon icon = obj instanceof FloatIconResponse.FloatIcon ? (FloatIconResponse.FloatIcon) obj : null;
                if (icon != null) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), icon.clickUrl, null);
                    // Icons of type 3 stay on screen after the click; every other type is hidden.
                    if (icon.type != 3) {
                        view.setVisibility(View.GONE);
                    }
                    Bundle bundle = new Bundle();
                    int id = icon.id;
                    bundle.putInt("id", id);
                    String clickUrl = icon.clickUrl;
                    if (clickUrl != null) {
                        isConditionBooleanTrue = clickUrl.length() == 0;
                    }
                    if (!isConditionBooleanTrue) {
                        bundle.putString("click_url", icon.clickUrl);
                    }
                    int eventFlag = EventReporter.stateFlag;
                    new EventReporter.Event("home_float_icon_click").report(bundle);
                    return;
                }
                return;
            case 2:
                int levelFlag = PaddedViewHolder.stateFlag;
                WeakReference<UserLevelViewModel> weakRef = UserLevelRefs.INSTANCE.getViewModelRef();
                // The view model is held through a weak reference and may already be collected. In
                // that case nothing is reloaded.
                final UserLevelViewModel vm = (weakRef != null) ? weakRef.get() : null;
                if (vm != null) {
                    vm.loadRewardList(vm.currentLevelId);
                }
                return;
            default:
                // When not logged in, Router.openPageByResource opens R.string.bm2, unless
                // LanguageManager.isArabic is true, in which case the sign-in page opens instead.
                // When logged in, the guarded page opens with tabType "5".
                if (!UserManager.isLoggedIn()) {
                    if (!LanguageManager.isArabic(view.getContext())) {
                        Router.openPageByResource(view.getContext(), R.string.bm2);
                        return;
                    }
                    Router.openSignInPage(view.getContext());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("tabType", "5");
                Router.openGuardedPage(view.getContext(), bundle);
                return;
        }
    }
}
