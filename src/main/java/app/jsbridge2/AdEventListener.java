/*
 * Turns the lifecycle events of one ad request into analytics and page replies. Each override
 * builds a Bundle with ad_type, ad_event_type and game_id and logs it as a "GameAdRequest" event
 * through EventReporter. Only close and error answer the page, through the JsCallback given at
 * construction, so one listener serves one page call.
 */
package app.jsbridge2;

import android.os.Bundle;

import ads3.AdEventLogger;
import ads3.AdEventLogger.OnAdClickedLog;
import ads3.AdEventLogger.OnAdCloseLog;
import ads3.AdEventLogger.OnRewardedLog;
import ads3.ToonAdError;
import app.jsresults.ErrorResult;
import mobi.renvitec.common.event.EventReporter;

public class AdEventListener extends AdEventLogger {
    /**
     * adType, gameId and callback are fixed at construction; adType and gameId are copied into
     * every event logged here.
     */
    public final String adType;
    public final String gameId;
    public final JsCallback callback;

    public AdEventListener(AdJsBridge adJsBridge, String adType, String gameId, JsCallback jsCallback) {
        this.adType = adType;
        this.gameId = gameId;
        this.callback = jsCallback;
    }

    @Override
    public void onAdClicked() {
        OnAdClickedLog onAdClickedLog = OnAdClickedLog.INSTANCE;
        String adType2 = this.adType;
        String gameId2 = this.gameId;
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType2);
        bundle.putString("ad_event_type", "ad_click");
        bundle.putString("game_id", gameId2);
        EventReporter.logEvent("GameAdRequest", bundle);
    }

    /**
     * Closing logs ad_close and then resolves the page callback with its default reply, whatever
     * the close reason was.
     */
    @Override
    public void onAdClose(String reason) {
        new OnAdCloseLog(reason);
        String adType2 = this.adType;
        String gameId2 = this.gameId;
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType2);
        bundle.putString("ad_event_type", "ad_close");
        bundle.putString("game_id", gameId2);
        EventReporter.logEvent("GameAdRequest", bundle);
        this.callback.sendDefault();
    }

    /**
     * The superclass handler runs first; the page then gets error code -101 with "PLAY_ERROR", and
     * no GameAdRequest event is logged for the failure.
     */
    @Override
    public void onAdError(ToonAdError toonAdError) {
        super.onAdError(toonAdError);
        this.callback.send(new ErrorResult(-101, "PLAY_ERROR"));
    }

    /**
     * Showing logs display_success and the reward logs rewarded, but neither answers the page; the
     * reply waits for close or error.
     */
    @Override
    public void onAdShow() {
        String adType2 = this.adType;
        String gameId2 = this.gameId;
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType2);
        bundle.putString("ad_event_type", "display_success");
        bundle.putString("game_id", gameId2);
        EventReporter.logEvent("GameAdRequest", bundle);
    }

    @Override
    public void onRewarded() {
        OnRewardedLog onRewardedLog = OnRewardedLog.INSTANCE;
        String adType2 = this.adType;
        String gameId2 = this.gameId;
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType2);
        bundle.putString("ad_event_type", "rewarded");
        bundle.putString("game_id", gameId2);
        EventReporter.logEvent("GameAdRequest", bundle);
    }
}
