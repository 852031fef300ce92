/*
 * A Kotlin one-argument function. Called with false, it passes its stored ad type, game id and
 * page callback to AdJsBridge.reportNoAd, which logs a no-ad event and answers with error -100.
 * Called with true, it does nothing, and the page gets no reply from here.
 */
package app.jsbridge2;

import kotlin.jvm.functions.Function1;

public final class NoAdFallbackCallback implements Function1 {
    public final AdJsBridge bridge;
    public final String adType;
    public final String gameId;
    public final JsCallback callback;

    public NoAdFallbackCallback(AdJsBridge adJsBridge, String adType, String gameId, JsCallback jsCallback) {
        this.bridge = adJsBridge;
        this.adType = adType;
        this.gameId = gameId;
        this.callback = jsCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        AdJsBridge adJsBridge = this.bridge;
        String adType = this.adType;
        String gameId = this.gameId;
        JsCallback jsCallback = this.callback;
        Boolean bool = (Boolean) obj;
        // The argument must be a non-null Boolean, or the cast or unboxing throws; every call
        // returns null.
        if (!bool.booleanValue()) {
            adJsBridge.reportNoAd(adType, gameId, jsCallback);
        }
        return null;
    }
}
