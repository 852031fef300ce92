package com.ap.android.trunk.sdk.ad.nativ.fit;

import java.util.List;

public interface NativeFitCallback {

  void onLandingPageClosed();

  void onAdLoaded(APINativeBase ad);

  void onVideoStart(String value);

  void onDownloadStart(String key, String value);

  void onDeeplinkSuccess(String key, List<String> urls);

  void onVideoPaused();

  void onAdExposed(APINativeBase ad);

  void onVideoComplete(String value);

  void onDownloadComplete(String key, String value);

  void onDeeplinkFailed(String key, List<String> urls);

  void onVideoResumed();

  void onVideoError(String value);

  void onAdClicked(APINativeBase ad);
}
