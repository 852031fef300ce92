/*
 * Lets the page check, load and show ads and banners. Each call resolves the page's placementId to
 * a position with AdPosition.Companion.createDynamic, and AdService decides whether an ad is
 * available and shows it. canPlayInterAd and playAd post their work to the main-thread handler, so
 * they reply asynchronously, while loadAd runs on the calling thread. Misses go through
 * reportNoAd, which logs a "no_ad" event and answers with error -100.
 */
package app.jsbridge2;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;
import ads3.AdShowParams;
import app.error.ArgsMessage;
import app.webview.AdManager;
import handler.MainThread;
import app.jsparams.AdRequestParams;
import app.jsparams.BannerAdParams;
import app.jsresults.ErrorResult;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.webview.WebViewActivity;

public class AdJsBridge extends BaseJsBridge {
    public AdJsBridge(WebViewActivity webViewActivity, WebView webView) {
        super(webViewActivity, webView);
    }


//    web加载广告对象
    @JsMethod
    public void loadAd(String callbackId, String callbackName, AdRequestParams params) {
        logAdRequest(callbackId, callbackName, params.placementId, params.gameId);
        final String placementId = params.placementId;
        AdPosition position = AdPosition.Companion.createDynamic(placementId);


        boolean hasAd = canPlayAd(position);
        JsCallback jsCallback = new JsCallback(callbackId, callbackName, webViewRef, null);
        if (hasAd) {
            jsCallback.sendDefault();
        } else {
            AdRequest2 adRequest2 = new AdRequest2();
            adRequest2.scene = "h5";
            adRequest2.setPlacementId(params.placementId);
            AdService.Companion.getInstance().requestAd(position, adRequest2);
            jsCallback.send(new ErrorResult(-100, "NO_AD_FILL"));
        }
        AdManager.Companion adManager = AdManager.Companion;
        AdManager.Companion.getConfig().tryAcquire(
                params.placementId,
                100000,
                new AdLoadCallback(hasAd, placementId, params.gameId)
        );
    }


    /**
     * The check runs inside the posted task, so the reply arrives after this method has returned;
     * a miss is logged with ad type "interstitial".
     */
    @JsMethod
    public void canPlayInterAd(String callbackId, String callbackName, AdRequestParams params) {
        MainThread.mainHandler.post(() -> {
            // Answers whether the placement's interstitial can be shown now.
            JsCallback jsCallback = new JsCallback(callbackId, callbackName, webViewRef, null);
            if (canPlayAd(AdPosition.Companion.createDynamic(params.placementId))) {
                jsCallback.sendDefault();
            } else {
                reportNoAd("interstitial", params.gameId, jsCallback);
            }
        });
    }

    /**
     * True only when AdService reports the position as both blocked and supported; if either check
     * fails, the result is false.
     */
    public final boolean canPlayAd(AdPosition position) {
        return (AdService.Companion.getInstance().isBlocked(position)
                && AdService.Companion.getInstance().isSupported(position));
    }
    /**
     * tryShow decides and starts the display in one step. True sends the default reply, and false
     * reports no fill with ad type "interstitial" whatever the placement is.
     */
    @JsMethod
    public void playAd(
            final String callbackId,
            final String callbackName,
            final AdRequestParams params
    ) {
        MainThread.mainHandler.post(() -> {
            logAdRequest(callbackId, callbackName, params.placementId, params.gameId);
            JsCallback jsCallback = new JsCallback(callbackId, callbackName, webViewRef, null);
            AdShowParams showParams = new AdShowParams();
            showParams.setPlacement(params.placementId);
            if (AdService.Companion.getInstance().tryShow(AdPosition.Companion.createDynamic(params.placementId), showParams)) {
                jsCallback.sendDefault();
            } else {
                reportNoAd("interstitial", params.gameId, jsCallback);
            }
        });
    }

    /**
     * Delegates to playAd, so it uses the same main-thread posting and the same replies.
     */
    @JsMethod
    public void playInterAd(String callbackId, String callbackName, AdRequestParams adRequestParams) {
        playAd(callbackId, callbackName, adRequestParams);
    }

    /**
     * Runs on the UI thread, as its annotation asks. An empty showBannerAd ends the call with no
     * reply. isSupportClosed is 0 when empty and otherwise parsed, so "1" gives 1 and a
     * non-numeric string throws NumberFormatException. A missing gameId becomes "", and the banner
     * is set up only while the activity is a live WebViewActivity.
     */
    @JsMethod(uiThread = true)
    public void showBannerAd(String callbackId, String callbackName, BannerAdParams params) {
        logAdRequest(callbackId, callbackName, params.placementId, params.gameId);
        String showBannerAd = params.showBannerAd;
        if (TextUtils.isEmpty(showBannerAd)) {
            return;
        }
        String isSupportClosedS = params.isSupportClosed;
        int isSupportClosed = 0;
        if (!TextUtils.isEmpty(isSupportClosedS)) {
            isSupportClosed = Integer.parseInt(isSupportClosedS);
        }
        String gameId = params.gameId;
        if (TextUtils.isEmpty(gameId)) {
            gameId = "";
        }
        if (getActivity() != null) {
            getActivity().setupBannerAd(showBannerAd, isSupportClosed, gameId, params.placementId);
        }
    }


    @JsMethod(uiThread = true)
    public void successfulComplaintAdvertising(String callbackId, String callbackName) {
        new ArgsMessage(new Object[]{callbackId, callbackName});
    }


    /**
     * Logs a "no_ad" GameAdRequest event for the given ad type and game, then answers with error
     * -100 "ADS_NO_FILLS", a different message from loadAd's NO_AD_FILL.
     */
    public final void reportNoAd(String adType, String gameId, JsCallback callback) {
        // bundleOf sets the two fixed keys; game_id is added afterwards with putString, which also
        // accepts a null gameId.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("ad_type", adType), new kotlin.Pair<>("ad_event_type", "no_ad"));
        bundle.putString("game_id", gameId);
        EventReporter.logEvent("GameAdRequest", bundle);

        callback.send(new ErrorResult(-100, "ADS_NO_FILLS"));
    }

    public final void logAdRequest(String callbackId, String callbackName, String placementId, String gameId) {
        new ArgsMessage(new Object[]{callbackName});
    }

}
