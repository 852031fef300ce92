package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.AdTracker;
import com.ap.android.trunk.sdk.ad.AdTracker.AdParams;
import com.ap.android.trunk.sdk.ad.activity.APDialogActivity;
import com.ap.android.trunk.sdk.ad.api.config.AdAction;
import com.ap.android.trunk.sdk.ad.api.config.AdData;
import com.ap.android.trunk.sdk.ad.api.config.AdEntry;
import com.ap.android.trunk.sdk.ad.api.config.AdExtra;
import com.ap.android.trunk.sdk.ad.api.config.AdMaterial;
import com.ap.android.trunk.sdk.ad.api.config.AdResponse;
import com.ap.android.trunk.sdk.ad.api.config.ClickUrls;
import com.ap.android.trunk.sdk.ad.api.config.TrackingItem;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.ad.a.AdInfo;
import com.ap.android.trunk.sdk.ad.service.DownloadService;
import com.ap.android.trunk.sdk.ad.utils.ToastUtils2;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.ad.widget.AdDialog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIAD extends APIBaseAD {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public boolean isEnabled;
    private String extraInfo;
    public String adId;
    public String appKey;
    public int statusCode;
    private String placementId;
    public AdData adData;
    private Context context;
    /** Extra data for the ad's exposure, handed on by the native wrapper (APINativeCommon.reportExposure). */
    public String exposureExtra;
    private String trackingId;

    public static AdData getAdData(APIAD apiad) {
        return apiad.adData;
    }

    public static String getPlacementId(APIAD apiad) {
        return apiad.placementId;
    }

    public static Context getContext(APIAD apiad) {
        return apiad.context;
    }

    public static APIAD fromJson(Context context, String json) {
        APIAD apiad = new APIAD();
        try {
            apiad.context = context;
            JSONObject root = new JSONObject(json);
            apiad.statusCode = root.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            apiad.placementId = root.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            apiad.adId = root.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            JSONArray datas = root.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (datas.length() > 0) {
                AdData data = new AdData();
                JSONObject jo = datas.getJSONObject(0);
                data.adId = jo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                data.material = new AdMaterial(jo.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                data.response = new AdResponse(jo.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                data.clickUrls = new ClickUrls(jo.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));

                APIADTracking tracking = new APIADTracking();
                tracking.parse(jo.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                data.tracking = tracking;

                apiad.extraInfo = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                apiad.adData = data;
            }
            try {
                JSONObject extoj = root.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (extoj != null) {
                    JSONArray ana = extoj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (ana != null) {
                        for (int i = 0; i < ana.length(); i++) {
                            JSONObject aeo = ana.getJSONObject(i);
                            apiad.isEnabled = aeo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
        return apiad;
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final String getAppKey() {
        return appKey;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final String getPlacementIdValue() {
        return placementId;
    }

    private AdData getAdDataInternal() {
        return adData;
    }

    @Override
    public final String getExtraInfo() {
        return extraInfo;
    }

    private boolean isFlagSet() {
        return isEnabled;
    }

    private boolean isValidResponse() {
        return statusCode == 200 && adData != null
                && (!hasImages() || (hasImages() && getImageUrl() != null));
    }

    @Override
    public final boolean isDeepLinkAd() {
        boolean isDeepLink = false;
        try {
            if (adData != null && adData.clickUrls.type == 3) {
                isDeepLink = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeepLink;
    }

    @Override
    public final boolean hasActions() {
        boolean hasAction = false;
        try {
            if (adData != null && adData.response.extras.size() > 0) {
                hasAction = true;
            }
        } catch (Exception e) {
        }
        return hasAction;
    }

    @Override
    public final boolean hasImages() {
        boolean hasImage = false;
        try {
            if (adData != null && adData.response.slots.size() > 0) {
                hasImage = true;
            }
        } catch (Exception e) {
        }
        return hasImage;
    }

    @Override
    public final AdMaterial getAdStyle() {
        try {
            return adData.material;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final String getDescription() {
        try {
            for (AdExtra a : adData.response.extras) {
                if (a.type == 9) {
                    if (CoreUtils.isNotEmpty(a.value)) {
                        return a.value;
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final String getButtonText() {
        try {
            for (AdExtra a : adData.response.extras) {
                if (a.type == 11) {
                    if (CoreUtils.isNotEmpty(a.value)) {
                        return a.value;
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final String getTitle() {
        try {
            for (TrackingItem item : adData.response.trackings) {
                if (item.type == 2) {
                    return item.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    public final String getSubtitle() {
        try {
            for (TrackingItem item : adData.response.trackings) {
                if (item.type == 1) {
                    return item.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    public final String getImageUrl() {
        try {
            return adData.response.slots.get(0).url;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public final String getIconUrl() {
        try {
            for (AdAction a : adData.response.actions) {
                if (a.type == 5) {
                    return a.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final String getBackgroundUrl() {
        try {
            for (AdAction a : adData.response.actions) {
                if (a.type == 6) {
                    return a.url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final String getResourceUrl() {
        try {
            return adData.material.url;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final String getLandingUrl() {
        try {
            return adData.clickUrls.getOpenUrl(getAdParams());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final String getDeepLink() {
        try {
            return adData.clickUrls.getDeepLink(getAdParams());
        } catch (Exception e) {
            return null;
        }
    }

    /** The API ad has no video (isVideoAd is false), so no cover either. */
    @Override
    public final String getVideoCoverUrl() {
        return null;
    }

    /** The API ad has no video (isVideoAd is false). */
    @Override
    public final String getVideoUrl() {
        return null;
    }

    /** The API ad is drawn from its material (slots, actions, extras); its data holds no template. */
    @Override
    public final boolean isTemplate() {
        return false;
    }

    @Override
    public final boolean isDownloadApp() {
        try {
            return CoreUtils.isNotEmpty(adData.clickUrls.getDownloadUrl(getAdParams()));
        } catch (Exception e) {
            return false;
        }
    }

    /** The API ad has no video (isVideoAd is false), so there is no video file. */
    @Override
    public final String getVideoPath() {
        return null;
    }

    @Override
    public final long getDelayMillis() {
        return CoreUtils.getRandom(5000, 50000);
    }

    @Override
    public final float getRandomRating() {
        return CoreUtils.getRandom(1, 5);
    }

    @Override
    public final void reportImpression() {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.IMPRESSION, getAdParams());

    }

    @Override
    public final void onAdStart() {
        super.onAdStart();
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_START, getAdParams());
    }

    @Override
    public final void onAdEnd() {
        super.onAdEnd();
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_END, getAdParams());
    }

    @Override
    public final void onAdSkip() {
        super.onAdSkip();
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_SKIP, getAdParams());
    }

    @Override
    public final void onAdReset() {
        super.onAdReset();
    }


    @Override
    public final void onAdDetach() {
        super.onAdDetach();
    }

    @Override
    public final void onAdRelease() {
        super.onAdRelease();
    }


    @Override
    public final void handleClick(final String url) {
        if (AppLifecycleTracker.getCurrentlyResumedActivity() == null) {
            ClickUrls cus = adData.clickUrls;
            AdParams params = new AdParams(layoutInfo.width, layoutInfo.height, layoutInfo.right, layoutInfo.bottom, layoutInfo.left, layoutInfo.top);
            String openUrl = cus.getOpenUrl(params);
            String subtitle = getSubtitle();
            openWebPage(openUrl, subtitle);
        } else {
            AdInfo adInfo = new AdInfo();
            AdMaterial adMaterial = adData.material;
            adInfo.title=adMaterial.title;
            adInfo.imageUrl=adMaterial.logo;
            adInfo.url=adMaterial.content;
            adInfo.size=adMaterial.expireTime;
            adInfo.packageName=adMaterial.buttonText;
            adInfo.desc=adMaterial.url;
            adInfo.md5=adMaterial.packageName;

            AdDialog.show(AppLifecycleTracker.getCurrentlyResumedActivity(),
                    adInfo,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdData(APIAD.this).clickUrls.type);
                                try {
                                    DownloadService.startDownload(
                                            APCore.getContext(),
                                            url,
                                            url,
                                            "",
                                            getPlacementId(APIAD.this));

                                    onRequestSent(APIAD.this, getAdData(APIAD.this).material.subtitle, url);
                                } catch (Exception e) {
                                    LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
                                    CoreUtils.handleExceptions(e);
                                }
                                ToastUtils2.showToast(APCore.getContext(), CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                        }
                    });
        }
    }

    @Override
    public final boolean showAd(ViewLayoutInfo info) {
        if (APDialogActivity.isShowing()) {
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString());
        AdParams params = new AdParams(info.width, info.height, info.right, info.bottom, info.left, info.top);
        reportAdShown(params);
        if (listener != null) {
            listener.onClicked();
        }
         ClickUrls mCUs = adData.clickUrls;
        switch (mCUs.type) {
            case 1:
                String o = mCUs.getOpenUrl(params);
                String subtitle = getSubtitle();
                openWebPage(o, subtitle);
                break;
            case 3:
                if (APDialogActivity.isShowing()) {
                    return true;
                }
                String dl = mCUs.getDeepLink(params);
                openDeepLink(dl, params);
                break;
            case 5:
                List<String> dus = java.util.Collections.singletonList(mCUs.getDownloadUrl(params));
                sendTrackingUrls(dus, params);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final boolean showAd(ViewLayoutInfo info, boolean inBrowser) {
        if (APDialogActivity.isShowing()) {
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString());
        AdParams params = new AdParams(info.width, info.height, info.right, info.bottom, info.left, info.top);
        reportAdShown(params);
        if (listener != null) {
            listener.onClicked();
        }
        if (inBrowser) {
            ClickUrls cus = adData.clickUrls;
            List<String> dus = java.util.Collections.singletonList(cus.getDownloadUrl(params));
            sendTrackingUrls(dus, params);
        } else {
            ClickUrls cus = adData.clickUrls;
            String o = cus.getOpenUrl(params);
            String subtitle = getSubtitle();
            openWebPage(o, subtitle);
        }
        return true;
    }


    private boolean openDeepLink(final String url, AdParams adParams) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        if (url == null || url.equals("")) {
            SDKEventReporter.reportSdkErrEvent(EventType.ad,
                    MapUtils2.toMap(new String[]{}, new Object[]{}));
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ClickUrls cus = adData.clickUrls;
            String o = cus.getOpenUrl(adParams);
            String subtitle = getSubtitle();
            openWebPage(o, subtitle);
            return true;
        }
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            sendTrackingEvents(APIADTracking.API_TRACK_EVENT.DEEPLINK_START, getAdParams());
            final Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            ResolveInfo resolveInfo = APCore.getContext().getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean needAlert = dialogMessage != null && dialogMessage.length() > 0;

                if (needAlert) {
                    CoreUtils.isNotEmpty(listener);
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    APDialogActivity.show(dialogMessage, new APDialogActivity.Callback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (CoreUtils.isNotEmpty(listener)) {
                                listener.onDeeplinkClicked();
                            }
                            sendTrackingEvents(APIADTracking.API_TRACK_EVENT.DEEPLINK_CANCELED, getAdParams());
                            if (CoreUtils.isNotEmpty(listener)) {
                                listener.onDeeplinkFailed(url, java.util.Collections.singletonList(url));
                            }
                        }

                        @Override
                        public void onConfirm() {
                            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            try {
                                CoreUtils.startActivity(getContext(APIAD.this), intent);
                                if (CoreUtils.isNotEmpty(listener)) {
                                    listener.onDeeplinkSuccess(url, java.util.Collections.singletonList(url));
                                }
                                onDeepLinkOpened(url);
                            } catch (Exception e) {
                                SDKEventReporter.reportSdkErrEvent(EventType.ad,
                                        MapUtils2.toMap(new String[]{}, new Object[]{}));
                                LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
                            }
                        }
                    });
                } else {
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        CoreUtils.startActivity(context, intent);
                        if (CoreUtils.isNotEmpty(listener)) {
                            listener.onDeeplinkSuccess(url, java.util.Collections.singletonList(url));
                        }
                        onDeepLinkOpened(url);
                    } catch (Exception e) {
                        LogUtils.w(TAG, "", e);

                        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.DEEPLINK_FAILED, getAdParams());
                        if (CoreUtils.isNotEmpty(listener)) {
                            listener.onDeeplinkFailed(url, java.util.Collections.singletonList(url));
                        }
                    }

                }
            } else {
                sendTrackingEvents(APIADTracking.API_TRACK_EVENT.DEEPLINK_FAILED, getAdParams());
                if (CoreUtils.isNotEmpty(listener)) {
                    listener.onDeeplinkFailed(url, java.util.Collections.singletonList(url));
                }
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ClickUrls cus = adData.clickUrls;
                String o = cus.getOpenUrl(adParams);
                String subtitle = getSubtitle();
                openWebPage(o, subtitle);
            }
        } catch (Exception e) {
            SDKEventReporter.reportSdkErrEvent(EventType.ad,
                    MapUtils2.toMap(new String[]{}, new Object[]{}));
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ClickUrls cus = adData.clickUrls;
            String o = cus.getOpenUrl(adParams);
            String subtitle = getSubtitle();
            openWebPage(o, subtitle);
        }

        return true;
    }

    private void trackPreloadedClick(AdParams data) {
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.PRELOAD_CLICK, data);
    }

    @Override
    public final void sendTrackingEvents(APIADTracking.API_TRACK_EVENT event, AdParams data) {
        LogUtils.v(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + event.name() + StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        try {
            LinkedList<String> ds = new LinkedList<String>();
            if (adData.tracking.getTracker(event) != null) {
                ds.addAll(adData.tracking.getTracker(event).urls);
                List<String> mddu = adData.tracking.getTracker(event).urls;
                if (mddu != null) {
                    mddu.clear();
                }
            }
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + event);
            for (String s : ds) {
                LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }
            if (ds.size() > 0) {
                AdTracker.reportUrls(ds, data, null);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }

    }

    private static void sendTrackingUrls(List<String> urls, AdParams data) {
        AdTracker.reportUrls(urls, data, null);
    }

    private void reportAdShown(AdParams data) {
        sendTrackingEvents(APIADTracking.API_TRACK_EVENT.CLICK, data);
        if (PreloadCache.isPreloaded(appKey, adId)) {
            trackPreloadedClick(data);

        }
    }

    @Override
    public final void onVideoProgressChanged(int totalHeight, int currentTop) {
        super.onVideoProgressChanged(totalHeight, currentTop);
        HashMap<Integer, Object> downScrollTracking = adData.tracking.scrollTracking;
        if (downScrollTracking != null && !downScrollTracking.isEmpty()) {

            for (Object keyObj : downScrollTracking.keySet().toArray()) {
                Integer percent = (Integer) keyObj;
                // a tracker fires once the video has played its percentage of the total length
                float lineMark = totalHeight * (percent / 100.0f);
                int realLine = totalHeight - (int) lineMark;
                if (realLine == currentTop) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    builder.append(keyObj);
                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(currentTop).toString();
                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(totalHeight).toString();
                    LogUtils.v(TAG, builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    reportProgress(downScrollTracking, percent);
                }
            }
        }
    }

    private void reportProgress(HashMap<Integer, Object> downScrollTracking, int percent) {
        JSONArray ja = (JSONArray) downScrollTracking.get(percent);
        if (ja != null) {
            List<String> tus = new ArrayList<String>();
            for (int i = 0; i < ja.length(); i++) {
                try {
                    tus.add(ja.getString(i));
                } catch (JSONException e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
            if (tus.size() > 0) {
                AdTracker.reportUrls(tus, getAdParams(), null);
            }
            downScrollTracking.remove(percent);
        }
    }

    @Override
    public final void onRequestSent(Object source, final String name, String creativeType) {
        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId);
        super.onRequestSent(source, name, creativeType);
        {
            sendTrackingEvents(APIADTracking.API_TRACK_EVENT.REQUEST_SENT, getAdParams());
            adEntries.add(new AdEntry(placementId, this));

        }
    }


    @Override
    public final void onAdEvent(CacheRecord cr) {
        super.onAdEvent(cr);
        try {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + cr.expireTime);
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries);
            for (final AdEntry entry : adEntries) {
                if (entry.name.equals(cr.expireTime)) {
                    trackingId = cr.extra;
                    entry.ad.sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_EVENT, getAdParams());

                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public final void onAdRecordUpdated(CacheRecord cr) {
        super.onAdRecordUpdated(cr);
    }

    @Override
    public final void onAdError(String code, final String name, String message) {
        super.onAdError(code, name, message);
        try {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries);
            for (final AdEntry entry : adEntries) {
                if (entry.name.equals(name)) {
                    entry.ad.sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_ERROR, getAdParams());

                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public final void onAdSuccess(String creativeToken, String name, String creativeType, String ext) {
        super.onAdSuccess(creativeToken, name, creativeType, ext);
        try {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adEntries);
            Iterator<AdEntry> iter = adEntries.iterator();
            while (iter.hasNext()) {
                final AdEntry entry = iter.next();
                if (entry.name.equals(name)) {
                    trackingId = creativeToken;
                    entry.ad.sendTrackingEvents(APIADTracking.API_TRACK_EVENT.AD_SUCCESS, getAdParams());
                    iter.remove();

                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public final boolean isVideoAd() {
        return false;
    }

    @Override
    public final boolean isInterstitialAd() {
        return false;
    }

    @Override
    public final boolean isSplashAd() {
        return false;
    }


}
