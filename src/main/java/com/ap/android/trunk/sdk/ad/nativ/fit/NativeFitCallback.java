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

    /** The ad was dismissed (its interstitial or landing view went away). */
    default void onDismissed() {
    }

    /** The ad is ready to be shown. */
    default void onAdReady() {
    }

    /** The ad's view is shown. */
    default void onAdShow() {
    }

    /** The ad's view is rendered. */
    default void onAdRender() {
    }

    /** The ad's view is rendered (for the wrappers that want the ad). */
    default void onAdRender(APINativeBase ad) {
    }

    /** The ad's display starts. */
    default void onShowStart() {
    }

    /** The ad's display ends. */
    default void onShowEnd() {
    }

    /** The user skipped the ad. */
    default void onSkipped() {
    }

    /** The ad played to its end. */
    default void onCompleted() {
    }

    /** The user starts interacting with the ad (a touch went down on it). */
    default void onInteractionStart() {
    }

    /** The user's interaction with the ad ended. */
    default void onInteractionEnd() {
    }

    /** The user's interaction with the ad was cancelled. */
    default void onInteractionCancel() {
    }

    /** The ad's click was handled. */
    default void onClickProcessed(APINativeBase ad) {
    }

    /** A click on a secondary part of the ad (not its main button). */
    default void onSecondaryClick(APINativeBase ad) {
    }

    /** The ad earned its reward. */
    default void onReward() {
    }

    /** The ad's reward was not granted. */
    default void onRewardFailed() {
    }
}
