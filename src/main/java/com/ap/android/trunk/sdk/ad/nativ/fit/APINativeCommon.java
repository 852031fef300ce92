package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.AdListener2;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.api.APIADLoader$1;
import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD$3;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD$4;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils2;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.request.EncryptedRequest;
import com.ap.android.trunk.sdk.core.utils.request.FileDownloader2;
import com.ap.android.trunk.sdk.downloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class APINativeCommon extends APINativeBase {

  private static final String keyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
  private static final String keyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
  public String slotId;
  public APADIntegrationHandler.IntegrationConfig integrationConfig;
  public String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + getApiType();
  private final APIADLoader adLoader;
  private boolean loadDone;
  private boolean visible;
  private boolean exposed;
  private boolean finished;
  private APIADVideoController videoController;
  /** How the ad's video plays (APIADVideoController). */
  public APIADVideoController.VideoOptions videoOptions = new APIADVideoController.VideoOptions();
  /** Extra data the wrapper hands on with the ad's exposure; null for none. */
  public String exposureExtra;
  private ReadyCallback readyCallback;

  public APINativeCommon(APAdType adType, String placementId, String unitId, String appId,
      APNativeFitListener listener) {
    super(adType, placementId, unitId, listener);
    this.adLoader = new APIADLoader(APCore.getContext(), appId, unitId, getApiType());
  }

  // Accessors used by the listener classes.
  public static APADIntegrationHandler.IntegrationConfig getIntegrationConfig(APINativeCommon common) {
    return common.integrationConfig;
  }

  public static boolean isVisible(APINativeCommon common) {
    return common.visible;
  }

  public static boolean isExposed(APINativeCommon common) {
    return common.exposed;
  }

  public static boolean isLoadDone(APINativeCommon common) {
    return common.loadDone;
  }

  public static boolean isFinished(APINativeCommon common) {
    return common.finished;
  }

  public static boolean markLoadDone(APINativeCommon common) {
    common.loadDone = true;
    return true;
  }

  public static boolean markFinished(APINativeCommon common) {
    common.finished = true;
    return true;
  }

  private static void findPenultimateChild(ViewGroup viewGroup) {
    int childCount = viewGroup.getChildCount();
    if (childCount >= 2) {
      viewGroup.getChildAt(childCount - 2);
    }
  }

  private void setReadyCallback(ReadyCallback readyCallback) {
    this.readyCallback = readyCallback;
  }

  private void setSlotId(String slotId) {
    this.slotId = slotId;
  }

  public static boolean setExposed(APINativeCommon common, boolean exposed) {
    common.exposed = exposed;
    return exposed;
  }

  public static boolean setVisible(APINativeCommon common, boolean visible) {
    common.visible = visible;
    return visible;
  }

  private void setIntegrationConfig(APADIntegrationHandler.IntegrationConfig integrationConfig) {
    this.integrationConfig = integrationConfig;
  }

  private void addExposureView(ViewGroup viewGroup) {
    ExposureTrackView exposureTrackView = new ExposureTrackView(APCore.getContext(), viewGroup,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    viewGroup.addView(exposureTrackView);
    exposureTrackView.setViewShowStateChangeListener(new APINativeCommon$2(this, viewGroup));
    exposureTrackView.setShouldCheckExposureState(true);
  }

  public static void getPenultimateChild(ViewGroup viewGroup) {
    int childCount = viewGroup.getChildCount();
    if (childCount >= 2) {
      viewGroup.getChildAt(childCount - 2);
    }
  }

  public abstract APIADLoader.APIType getApiType();

  public final APIAD getApiAd() {
    return (APIAD) getAd();
  }

  @Override
  public final boolean isApiAd() {
    return true;
  }

  @Override
  public final void loadAd() {
    APADIntegrationHandler.IntegrationConfig integrationConfig = this.integrationConfig;
    if (integrationConfig == null) {
      return;
    }
    APIADLoader loader = this.adLoader;
    loader.width = integrationConfig.width;
    loader.height = integrationConfig.height;
    loader.style = integrationConfig.style;
    loader.slotId = this.slotId;
    if (getApiType() == APIADLoader.APIType.PRELOAD) {
      this.adLoader.preloadEnabled = this.integrationConfig.preloadEnabled;
    }
    APIADLoader requestLoader = this.adLoader;
    final String placement = this.placementId;
    final String unit = this.unitId;
    AdListener2 listener = new AdListener2() {
      // Reports a material failure only once.
      private void failMaterialOnce() {
        if (!APINativeCommon.isLoadDone(APINativeCommon.this)) {
          APINativeCommon.markLoadDone(APINativeCommon.this);
          APINativeCommon.this.onMaterialLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }

      @Override
      public final void onAdLoaded(APIBaseAD ad) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{})
            .equalsIgnoreCase(APINativeCommon.getIntegrationConfig(APINativeCommon.this).style) && !ad.isVideo()) {
          APINativeCommon.this.onLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
          return;
        }
        if (ad.isTemplate()) {
          APINativeCommon.this.setAd(ad);
          APINativeCommon.this.prepareAd(ad);
          APINativeCommon.this.deliverAd(ad);
          return;
        }
        MaterialLoadStyle style = APINativeCommon.this.materialLoadStyle;
        if (ad.isVideo() && style != MaterialLoadStyle.DIRECT && style != MaterialLoadStyle.VIDEO
            && style != MaterialLoadStyle.AUTO) {
          APINativeCommon.this.setMaterialLoadStyle(MaterialLoadStyle.VIDEO_AND_RESOURCE);
        }
        if (APINativeCommon.this.materialLoadStyle == MaterialLoadStyle.DIRECT
            && CoreUtils.isNotEmpty(ad.getVideoUrl())) {
          APINativeCommon.this.setAd(ad);
          APINativeCommon.this.prepareAd(ad);
          APINativeCommon.this.deliverAd(ad);
          return;
        }
        if (APINativeCommon.this.materialLoadStyle == MaterialLoadStyle.VIDEO
            && CoreUtils.isNotEmpty(ad.getVideoUrl())) {
          APINativeCommon.this.setAd(ad);
          APINativeCommon.this.prepareAd(ad);
          APINativeBase.getAppContext();
          ad.loadMaterial(true);
          return;
        }
        if (APINativeCommon.this.materialLoadStyle == MaterialLoadStyle.AUTO
            && (CoreUtils.isNotEmpty(ad.getVideoUrl()) || CoreUtils.isNotEmpty(ad.getImageUrl())
            && CoreUtils.isNotEmpty(ad.getDescription()) && CoreUtils.isNotEmpty(ad.getTitle()))) {
          APINativeCommon.this.setAd(ad);
          APINativeCommon.this.prepareAd(ad);
          if (CoreUtils.isNotEmpty(ad.getVideoUrl())) {
            APINativeBase.getAppContext();
            ad.loadMaterial(true);
            return;
          }
          if (CoreUtils.isNotEmpty(ad.getImageUrl())) {
            APINativeBase.getAppContext();
            ad.loadMaterial(false);
            return;
          }
        } else if (APINativeCommon.this.materialLoadStyle == MaterialLoadStyle.VIDEO_AND_RESOURCE
            && CoreUtils.isNotEmpty(ad.getVideoUrl()) && CoreUtils.isNotEmpty(ad.getResourceUrl())) {
          APINativeCommon.this.setAd(ad);
          APINativeCommon.this.prepareAd(ad);
          Context context = APINativeBase.getAppContext();
          String url = ad.getResourceUrl();
          String logTag = APIBaseAD.TAG;
          StringDecoder.decode(new byte[]{}, new byte[]{});
          File file = APIBaseAD.getDownloadDir(context);
          if (file == null) {
            if (CoreUtils.isNotEmpty(ad.listener)) {
              ad.listener.onFileDownloadFailed();
            }
          } else {
            boolean useFileDownloader = APConfigManager.getInstance().getCoreConfig().isDownloadServiceEnabled();
            LogUtils.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + useFileDownloader);
            if (useFileDownloader) {
              String absolutePath = file.getAbsolutePath();
              FileDownloader.setup(context);
              FileDownloader.getImpl().create(url).setPath(absolutePath, true)
                  .setListener(new APIBaseAD$3(ad, context)).start();
            } else {
              FileDownloader2.download(url, new APIBaseAD$4(ad, context));
            }
          }
          APINativeBase.getAppContext();
          ad.loadMaterial(true);
          if (CoreUtils.isNotEmpty(ad.getImageUrl())) {
            APINativeBase.getAppContext();
            ad.loadMaterial(false);
            return;
          }
        } else {
          APINativeCommon.this.onLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }

      @Override
      public final void onVideoLoaded(APIBaseAD ad) {
        APINativeCommon.setExposed(APINativeCommon.this, true);
        switch (APINativeCommon.this.materialLoadStyle) {
          case VIDEO:
          case AUTO:
            APINativeCommon.this.deliverAd(ad);
            return;
          case VIDEO_AND_RESOURCE:
            if (APINativeCommon.isVisible(APINativeCommon.this)) {
              APINativeCommon.this.deliverAd(ad);
            }
            break;
          default:
            break;
        }
      }

      @Override
      public final void onVideoLoadFailed(APIBaseAD ad) {
        APINativeCommon.setExposed(APINativeCommon.this, false);
        if (APINativeCommon.this.materialLoadStyle == MaterialLoadStyle.AUTO) {
          APINativeBase.getAppContext();
          ad.loadMaterial(false);
          return;
        }
        failMaterialOnce();
      }

      @Override
      public final void onImageLoaded(APIBaseAD ad) {
        APINativeCommon common = APINativeCommon.this;
        if (common.materialLoadStyle == MaterialLoadStyle.AUTO && !APINativeCommon.isExposed(common)) {
          APINativeCommon.this.deliverAd(ad);
        }
      }

      @Override
      public final void onFileDownloaded(APIBaseAD ad) {
        APINativeCommon.setVisible(APINativeCommon.this, true);
        APINativeCommon common = APINativeCommon.this;
        if (common.materialLoadStyle == MaterialLoadStyle.VIDEO_AND_RESOURCE
            && APINativeCommon.isExposed(common)) {
          APINativeCommon.this.deliverAd(ad);
        }
      }

      @Override
      public final void onRequestInvalid() {
        APINativeCommon.this.onLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      @Override
      public final void onImageLoadFailed() {
        failMaterialOnce();
      }

      @Override
      public final void onFileDownloadFailed() {
        APINativeCommon.setVisible(APINativeCommon.this, false);
        failMaterialOnce();
      }

      @Override
      public final void onDismissed() {
        APINativeCommon.this.onDismissed();
      }

      @Override
      public final void onVideoError(String value) {
        APINativeCommon.this.callback.onVideoError(value);
      }

      @Override
      public final void onAppOpened(String key, String value) {
        APINativeCommon.this.onAppOpened(key, value);
      }

      @Override
      public final void onVideoStart(String value) {
        APINativeCommon.this.callback.onVideoStart(value);
      }

      @Override
      public final void onVideoComplete(String value) {
        APINativeCommon.this.callback.onVideoComplete(value);
      }

      @Override
      public final void onDeeplinkClicked() {
        APINativeCommon.this.onClicked();
      }

      @Override
      public final void onInstallComplete(String key, String value) {
        APINativeCommon.this.onInstallComplete(key, value);
      }

      @Override
      public final void onDownloadComplete(String key, String value) {
        APINativeCommon.this.onDownloadComplete(key, value);
      }

      @Override
      public final void onDownloadFailed(String key, String value) {
        APINativeCommon.this.onDownloadFailed(key, value);
      }

      @Override
      public final void onInstallStart(String key, String value) {
        LogUtils.d(APINativeCommon.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        APINativeCommon.this.onInstallStart(key, value);
      }

      @Override
      public final void onDownloadPaused(String key, String value, double progress) {
        LogUtils.d(APINativeCommon.this.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        APINativeCommon.this.onDownloadPaused(key, value, progress);
      }

      @Override
      public final void onDeeplinkFailed(String key, List<String> urls) {
        APINativeCommon.this.onDeeplinkFailed(key, urls);
      }

      @Override
      public final void onLandingPageOpened(String value) {
        APINativeCommon.this.onLandingPageOpened(value);
      }

      @Override
      public final void onClicked() {
        APINativeCommon.this.onClicked();
      }

      @Override
      public final void onDownloadStart(String key, String value) {
        APINativeCommon.this.onDownloadStart(key, value);
      }

      @Override
      public final void onDownloadProgress(String key, String value, double progress) {
        APINativeCommon.this.onDownloadProgress(key, value, progress);
      }

      @Override
      public final void onDeeplinkSuccess(String key, List<String> urls) {
        APINativeCommon.this.onDeeplinkSuccess(key, urls);
      }

      @Override
      public final void onVideoPaused() {
      }

      @Override
      public final void onVideoResumed() {
      }

      @Override
      public final void onLandingPageClosed() {
      }
    };
    if (!CoreUtils.isEmpty(unit) && !CoreUtils.isEmpty(requestLoader.appId)
        && !CoreUtils.isEmpty(requestLoader.style)) {
      List adTypes;
      try {
        AdConfig2.getInstance();
        adTypes = AdConfig2.getIntList(placement);
      } catch (Exception e) {
        adTypes = Arrays.asList(new Integer[]{1, 3, 5});
      }
      JSONArray jsonArray = new JSONArray();
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
            requestLoader.toJson(new Integer[]{Integer.valueOf(5)}));
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestLoader.style);
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JSONUtils.toJSONArray(adTypes));
        jsonArray.put(jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Map<String, Object> params = MapUtils2.toMap(new String[]{},
          new Object[]{requestLoader.appId, CoreUtils.isNotEmpty(requestLoader.slotId) ? requestLoader.slotId : "",
              unit, System.currentTimeMillis(), jsonArray, StringDecoder.decode(new byte[]{}, new byte[]{}),
              requestLoader.preloadEnabled ? 1 : 0});
      EncryptedRequest.request(requestLoader.apiType == APIADLoader.APIType.PRELOAD
          ? StringDecoder.decode(new byte[]{}, new byte[]{})
          : StringDecoder.decode(new byte[]{}, new byte[]{}), params, new APIADLoader$1(requestLoader, listener));
      return;
    }
    listener.onRequestInvalid();
  }

  @Override
  public final void bindViews(ViewGroup viewGroup, List<View> list) {
    if (list == null) {
      ArrayList<View> views = new ArrayList<>();
      list = views;
      if (viewGroup != null) {
        views.add(viewGroup);
      }
    }
    for (View view : list) {
      ((APIAD) getAd()).registerView(viewGroup != null ? viewGroup : view, view);
    }
    if (viewGroup != null) {
      ExposureTrackView exposureTrackView = new ExposureTrackView(APCore.getContext(), viewGroup,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      viewGroup.addView(exposureTrackView);
      exposureTrackView.setViewShowStateChangeListener(new APINativeCommon$2(this, viewGroup));
      exposureTrackView.setShouldCheckExposureState(true);
    }
  }

  private boolean shouldShowVideo() {
    return isVideo();
  }

  private boolean hasExposureExtra() {
    return exposureExtra != null && !exposureExtra.isEmpty();
  }

  /** The ad's image, cropped to width x height. */
  private View createImageView(ViewGroup viewGroup, int width, int height) {
    ImageView imageView = new ImageView(viewGroup != null ? viewGroup.getContext() : APCore.getContext());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    if (getAd() != null) {
      imageView.setImageBitmap(getAd().imageBitmap);
    }
    return imageView;
  }

  @Override
  public final View renderView(ViewGroup viewGroup, int width, int height) {
    View view = shouldShowVideo() ? ((APIADVideoController) obtainVideoController())
        .getVideoView(width, height) : createImageView(viewGroup, width, height);
    ((APIAD) getAd()).registerView(viewGroup, view);
    return view;
  }

  @Override
  public final void deliverAd(final Object obj) {
    if (getApiType() == APIADLoader.APIType.PRELOAD && ((APIAD) obj).isEnabled) {
      PreloadCache.markPending(this.placementId, this.unitId);
    }
    super.deliverAd(obj);
  }

  @Override
  public final boolean isVideo() {
    if (getAd() != null) {
      return ((APIAD) getAd()).isVideo();
    }
    return false;
  }

  @Override
  public final boolean isMuted() {
    APIAD ad = (APIAD) getAd();
    return false;
  }

  @Override
  public final boolean isDownloadAd() {
    if (getAd() != null) {
      return ((APIAD) getAd()).isDownloadApp();
    }
    return false;
  }

  @Override
  public final boolean isTemplate() {
    if (getAd() != null) {
      return ((APIAD) getAd()).isTemplate();
    }
    return false;
  }

  @Override
  public final String getImageUrl() {
    if (getAd() == null) {
      return "";
    }
    return ((APIAD) getAd()).getImageUrl();
  }

  @Override
  public final String getVideoUrl() {
    if (getAd() == null) {
      return "";
    }
    return ((APIAD) getAd()).getVideoUrl();
  }

  @Override
  public final String getTitle() {
    if (getAd() == null) {
      return "";
    }
    return ((APIAD) getAd()).getTitle();
  }

  @Override
  public final String getDescription() {
    if (getAd() == null) {
      return "";
    }
    return ((APIAD) getAd()).getDescription();
  }

  @Override
  public final String getCallToAction() {
    if (getAd() == null) {
      return "";
    }
    return ((APIAD) getAd()).getButtonText();
  }

  @Override
  public final void reportExposure() {
    if (hasExposureExtra()) {
      ((APIAD) getAd()).exposureExtra = exposureExtra;
    }
    ((APIAD) getAd()).reportImpression();
  }

  @Override
  public final String getApiTypeName() {
    return getApiType().toString();
  }

  @Override
  public final Bitmap getIconBitmap() {
    if (getAd() != null) {
      return ((APIAD) getAd()).iconBitmap;
    }
    return null;
  }

  @Override
  public final Bitmap getLogoBitmap() {
    if (getAd() != null) {
      // The API ad's response carries no separate logo: its icon stands for it.
      return ((APIAD) getAd()).iconBitmap;
    }
    return null;
  }

  @Override
  public final APNativeVideoController obtainVideoController() {
    if (this.videoController == null) {
      this.videoController = new APIADVideoController(this, (APIAD) getAd(), this.placementId,
          APCore.getContext(), this.videoOptions);
    }
    return this.videoController;
  }

  public interface ReadyCallback {
    void onReady();
  }

}
