package com.ap.android.trunk.sdk.ad.nativ.fit;

import java.util.List;

/**
 * What a network wrapper hears of its native ad once it is loaded: exposure, clicks, deep links,
 * landing pages, app installs and the video. A wrapper overrides the events it reports.
 */
public interface NativeFitCallback {
    default void onAdLoaded(APINativeBase ad) {
    }

    default void onAdExposed(APINativeBase ad) {
    }

    default void onAdClicked(APINativeBase ad) {
    }

    /** The ad was closed. */
    default void onClosed() {
    }

    default void onDeeplinkBegin(APINativeBase ad) {
    }

    default void onDeeplinkSuccess(String url) {
    }

    default void onDeeplinkFailed(String url) {
    }

    /** No app on the device takes the deep link. */
    default void onDeeplinkUnable(String url) {
    }

    default void onDeeplinkSuccess(String key, List<String> urls) {
    }

    default void onDeeplinkFailed(String key, List<String> urls) {
    }

    default void onLandingPageOpened(String url, List<String> clickUrls) {
    }

    default void onLandingPageClosed(String url, List<String> clickUrls) {
    }

    default void onLandingPageClosed() {
    }

    default void onInstallStart(String url, String packageName) {
    }

    default void onInstallComplete(String url, String packageName) {
    }

    default void onDownloadStart(String key, String value) {
    }

    default void onDownloadComplete(String key, String value) {
    }

    default void onVideoStart(String value) {
    }

    default void onVideoPaused() {
    }

    default void onVideoResumed() {
    }

    default void onVideoComplete(String value) {
    }

    default void onVideoError(String value) {
    }
}
