/*
 * Result callback with two shared instances told apart by type; clickHandler, type 1, opens the
 * fans click URL of a gift panel result through UrlHandlerRouter with AppHelper's context.
 */
package selrimex;

import app.callback4.ResultCallback;

import app.gift.GiftPanelResponse;

import java.util.HashMap;

import app.nav.UrlHandlerRouter;

import app.util2.AppHelper;

public final class UrlResultCallback implements ResultCallback {
    public static final UrlResultCallback mapHandler = new UrlResultCallback(0);
    public static final UrlResultCallback clickHandler = new UrlResultCallback(1);

    public final int type;

    public UrlResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                HashMap hashMap = (HashMap) obj;
                return;
            default:
                // Any type other than 0 takes this branch and casts the result to GiftPanelData;
                // another result class throws ClassCastException.
                GiftPanelResponse.GiftPanelData giftPanelData = (GiftPanelResponse.GiftPanelData) obj;
                UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), giftPanelData.fansClickUrl, null);
                return;
        }
    }
}
