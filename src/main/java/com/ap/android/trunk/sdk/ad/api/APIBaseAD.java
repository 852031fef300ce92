package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.AdTracker.AdParams;
import com.ap.android.trunk.sdk.ad.api.config.AdEntry;
import com.ap.android.trunk.sdk.ad.api.config.AdMaterial;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad of the SDK's own API sources: its material, its tracking and what happens on its show
 * and click. APIAD is the one kind the tree holds.
 */
public abstract class APIBaseAD {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** Which part of the material takes a click. */
    public enum MaterialClickPatterns {
        DEFAULT, FULL_SCREEN, BUTTON_ONLY
    }

    /** The gesture that an interactive ad asks for. */
    public enum InteractiveType {
        SHAKE, TWIST
    }

    /** The ads whose requests were sent, by name, so that download and install records find their ad. */
    public static final List<AdEntry> adEntries = new CopyOnWriteArrayList<>();

    /** The ad recorded under the name; null when there is none. */
    public static APIBaseAD getAdByType(String name) {
        if (name == null) {
            return null;
        }
        for (AdEntry entry : adEntries) {
            if (name.equals(entry.name)) {
                return entry.ad;
            }
        }
        return null;
    }

    /** The folder that ads' downloaded material goes to; null when it cannot be made. */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The ad's material file downloaded: its listener hears it. */
    public static void onDownloadSuccess(APIBaseAD ad, Context context) {
        if (ad != null && ad.listener != null) {
            ad.listener.onFileDownloaded(ad);
        }
    }

    /** The ad's material file did not download: its listener hears it. */
    public static void onDownloadFailed(APIBaseAD ad) {
        if (ad != null && ad.listener != null) {
            ad.listener.onFileDownloadFailed();
        }
    }

    /** How the user clicked the ad, when not by touch (a shake or twist of the device). */
    public InteractiveType interactiveType;

    /** Who hears of the ad's load, show and click. */
    public AdListener2 listener;
    /** Where the ad's view was laid out and touched, for the click and exposure reports. */
    public ViewLayoutInfo layoutInfo = new ViewLayoutInfo();
    public String deeplinkUrl;
    /** The message asked before a deep link leaves the app (the wrapper's deep-link tips); none when empty. */
    public String dialogMessage;
    /** The ad's images, once loadMaterial has loaded them. */
    public Bitmap iconBitmap;
    public Bitmap imageBitmap;
    public Bitmap backgroundImage;

    private MaterialClickPatterns clickPattern = MaterialClickPatterns.DEFAULT;

    /**
     * Makes the ad's views take clicks: the whole root (full screen), or the click views; with
     * "button only", only the tagged (button) view's touches count as clicks.
     */
    public void registerViews(View root, List<View> clickViews, MaterialClickPatterns pattern) {
        clickPattern = pattern == null ? MaterialClickPatterns.DEFAULT : pattern;
        if (clickPattern == MaterialClickPatterns.FULL_SCREEN && root != null) {
            root.setOnTouchListener(new APIBaseAD$6(this, root));
            return;
        }
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            if (view != null) {
                view.setOnTouchListener(new APIBaseAD$6(this, view));
            }
        }
    }

    /** Makes the ad's view in the container take clicks. */
    public void registerView(View container, View view) {
        registerViews(container, java.util.Collections.singletonList(view), MaterialClickPatterns.DEFAULT);
    }

    public void setInteractiveType(InteractiveType type) {
        interactiveType = type;
    }

    /** A finished touch on one of the ad's views; the tagged view is the ad's button. */
    public boolean handleTouch(ViewLayoutInfo info, boolean onButton) {
        if (clickPattern == MaterialClickPatterns.BUTTON_ONLY && !onButton) {
            return true;
        }
        layoutInfo = info;
        return showAd(info);
    }

    public boolean isVideo() {
        return isVideoAd();
    }

    /**
     * Loads the ad's material: its image (with its icon and background), or its video; the
     * listener hears whether it loaded. An ad that is not a video has no video to load.
     */
    public void loadMaterial(boolean video) {
        if (video) {
            if (!isVideoAd() && listener != null) {
                listener.onVideoLoadFailed(this);
            }
            return;
        }
        loadBitmap(getIconUrl(), new BitmapLoader.BitmapCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                iconBitmap = bitmap;
            }
        });
        loadBitmap(getBackgroundUrl(), new BitmapLoader.BitmapCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                backgroundImage = bitmap;
            }
        });
        final APIBaseAD ad = this;
        String imageUrl = getImageUrl();
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
            return;
        }
        BitmapLoader.loadBitmap(imageUrl, new BitmapLoader.BitmapCallback() {
            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onImageLoadFailed();
                }
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                imageBitmap = bitmap;
                if (listener != null) {
                    listener.onImageLoaded(ad);
                }
            }
        });
    }

    private static void loadBitmap(String url, BitmapLoader.BitmapCallback callback) {
        if (url != null && !url.isEmpty()) {
            BitmapLoader.loadBitmap(url, callback);
        }
    }

    /** The ad's app download progressed (bytes so far). */
    public void onDownloadProgress(String path, String url, float soFarBytes) {
        if (listener != null) {
            listener.onDownloadProgress(url, path, soFarBytes);
        }
    }

    public void onDownloadPaused(String path, String url, int soFarBytes) {
        if (listener != null) {
            listener.onDownloadPaused(url, path, soFarBytes);
        }
    }

    /** The ad's app finished downloading into the record's file. */
    public void onDownloadCompleted(CacheRecord record) {
        if (listener != null && record != null) {
            listener.onDownloadComplete(record.url, record.value);
        }
    }

    /** The ad's app did not download (or is no app). */
    public void onDownloadFailed(String path, String url) {
        if (listener != null) {
            listener.onDownloadFailed(url, path);
        }
    }

    /** A retried download of the ad's app finished. */
    public void onRetryDownloadCompleted(CacheRecord record) {
        onDownloadCompleted(record);
    }

    /** The downloaded app's install started. */
    public void onInstallStart(String packageName, String name, String url) {
        if (listener != null) {
            listener.onInstallStart(url, packageName);
        }
    }

    /** The downloaded app was installed. */
    public void onApkInstalled(String extra, String name, String url, String md5) {
        if (listener != null) {
            listener.onInstallComplete(url, extra);
        }
    }

    /** The deep link opened its app: the listener hears it. */
    public void onDeepLinkOpened(String url) {
        if (listener != null) {
            listener.onAppOpened(getAdId(), url);
        }
    }

    /** Opens the ad's landing page (the title is the page's subtitle) in the browser; the listener hears it. */
    public void openWebPage(String url, String title) {
        if (url == null || url.isEmpty()) {
            return;
        }
        CoreUtils.openUrlInBrowser(APCore.getContext(), url);
        if (listener != null) {
            listener.onLandingPageOpened(url);
        }
    }

    /** Where the ad's view lay and was touched, for the tracking URLs' macros. */
    public AdParams getAdParams() {
        ViewLayoutInfo info = layoutInfo;
        return new AdParams(info.width, info.height, info.right, info.bottom, info.left, info.top);
    }

    public abstract String getAdId();

    public abstract String getAppKey();

    public abstract String getPlacementIdValue();

    public abstract boolean isDeepLinkAd();

    public abstract boolean hasActions();

    public abstract boolean hasImages();

    public abstract AdMaterial getAdStyle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract String getBackgroundUrl();

    /** The URL of the ad's material file (downloaded into getDownloadDir before the ad shows). */
    public abstract String getResourceUrl();

    /** The ad's video; null for an ad without one. */
    public abstract String getVideoUrl();

    /** Whether the ad is drawn from a template rather than from its image material. */
    public abstract boolean isTemplate();

    /** Whether a click downloads an app (the ad gives a download URL). */
    public abstract boolean isDownloadApp();

    /** The app link the ad opens (its click URLs' deep link). */
    public abstract String getDeepLink();

    /** The cover picture of the ad's video; null for an ad without a video. */
    public abstract String getVideoCoverUrl();

    /** The extra data the ad came with. */
    public abstract String getExtraInfo();

    /** The page the ad opens when clicked (its click URLs' open URL). */
    public abstract String getLandingUrl();

    /** The local file of the ad's video once downloaded; null for an ad without a video. */
    public abstract String getVideoPath();

    /** Where the material file of getResourceUrl() is saved: the download folder, named by the URL's MD5. */
    public String getLocalFilePath(Context context) {
        File dir = getDownloadDir(context);
        String url = getResourceUrl();
        if (dir == null || url == null || url.isEmpty()) {
            return null;
        }
        return new File(dir, CoreUtils.md5(url)).getAbsolutePath();
    }

    public abstract long getDelayMillis();

    public abstract float getRandomRating();

    public abstract void reportImpression();

    /** The ad's video starts: the listener hears it. */
    public void onAdStart() {
        if (listener != null) {
            listener.onVideoStart(getAdId());
        }
    }

    /** The ad's video player started playing. */
    public void onVideoStarted() {
        onAdStart();
    }

    public void onVideoPaused() {
        if (listener != null) {
            listener.onVideoPaused();
        }
    }

    public void onVideoResumed() {
        if (listener != null) {
            listener.onVideoResumed();
        }
    }

    /** The ad's video ends: the listener hears it. */
    public void onAdEnd() {
        if (listener != null) {
            listener.onVideoComplete(getAdId());
        }
    }

    /** The user skipped the ad: the listener hears it dismissed. */
    public void onAdSkip() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /** The ad's state is reset for another show; subclasses reset their own. */
    public void onAdReset() {
    }

    /** The ad's view left the window; subclasses let go of what they hold for it. */
    public void onAdDetach() {
    }

    /** The ad is done with: the listener hears it dismissed. */
    public void onAdRelease() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public abstract void handleClick(String url);

    public abstract boolean showAd(ViewLayoutInfo info);

    public abstract boolean showAd(ViewLayoutInfo info, boolean inBrowser);

    /** The ad's video played on (durations in seconds, with the seconds still to play); the API ad fires its progress trackers. */
    public void onVideoProgressChanged(int totalHeight, int currentTop) {
    }

    /** The ad's request went out; the API ad fires its request trackers. */
    public void onRequestSent(Object source, String name, String creativeType) {
    }

    /** A download or install record of the ad changed; the API ad fires its trackers. */
    public void onAdEvent(CacheRecord record) {
    }

    public void onAdRecordUpdated(CacheRecord record) {
    }

    public void onAdError(String code, String name, String message) {
        if (listener != null) {
            listener.onVideoError(message);
        }
    }

    /** A creative was served; the API ad fires its trackers. */
    public void onAdSuccess(String creativeToken, String name, String creativeType, String ext) {
    }

    public abstract void sendTrackingEvents(APIADTracking.API_TRACK_EVENT event, AdParams params);

    public abstract boolean isVideoAd();

    public abstract boolean isInterstitialAd();

    public abstract boolean isSplashAd();
}
