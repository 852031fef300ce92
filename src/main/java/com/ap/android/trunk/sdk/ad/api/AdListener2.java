package com.ap.android.trunk.sdk.ad.api;

import java.util.List;

/**
 * Listener for API ad events.
 */
public interface AdListener2 {
    /**
     * Ad data ready
     */
    void onAdReady(APIBaseAD ad);

    void onLoad();

    /**
     * Ad show
     */
    void onAdShow(APIBaseAD ad);

    void onShow();

    /**
     * Ad is closed
     */
    void onAdClose(APIBaseAD ad);

    void onClose();

    void onFail(String notice);

    void onVideoStart();

    void onVideoEnd();

    /**
     * Ad expose
     */
    void onAdExpose(APIBaseAD ad);

    void onExpose();

    void onError(String notice);

    void onClick(String notice);

    void onEvent(String op, String notice);

    void onFailEvent(String op, String notice);

    void onSkipEvent(String op, String notice);

    void onExposeEvent(String op, String notice);

    void onClickEvent(String op, String notice);

    void onReward();

    void onSkip(String notice);

    void onComplete();

    void onAdComplete(APIBaseAD ad);

    void onEventList(String op, List<String> notice);

    void onClickEventList(String op, List<String> notice);

    void onEventValue(String op, String notice, double value);

    void onClickEventValue(String op, String notice, double value);

    void onRetry();
}
