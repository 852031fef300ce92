package com.ap.android.trunk.sdk.ad.interstitial.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.AdIntegrationManager;
import com.ap.android.trunk.sdk.ad.api.disclaimer.DisclaimerView;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialListener2;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdChecker;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererA;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererB;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererC;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererD;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageInterstitialView {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final NativeAd2 nativeAd;
    public final Context context;
    public View rootView;
    public ViewGroup contentLayout;
    public ImageView adImage;
    public TextView countdownText;
    public ViewGroup headerLayout;
    public ViewGroup bannerLayout;
    public ViewGroup imageLayout;
    public ViewGroup landscapeLayout;
    public ViewGroup footerLayout;
    public View closeButton;
    private final int screenHeight, screenWidth;
    private String configKey;
    private final InterstitialListener2 callback;
    // Counts down once per second; the image is shown again when the count reaches zero.
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int countdownSeconds = (int) msg.obj;
                if (countdownSeconds > 0) {
                    hideImage();
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(Integer.toString(countdownSeconds));
                    --countdownSeconds;
                    countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1, countdownSeconds), 1000);
                } else {
                    countdownText.setVisibility(View.GONE);
                    showImage();
                }
            }

        }
    };

    public ImageInterstitialView(Context context, NativeAd2 nativeAd, String configKey, InterstitialListener2 callback) {
        this.nativeAd = nativeAd;
        this.context = context;
        this.configKey = configKey;
        this.screenHeight = CoreUtils.getAppScreenHeight(context);
        this.screenWidth = CoreUtils.getAppScreenWidth(context);
        this.callback = callback;
    }

    private View createView(ViewGroup parent, AdActionTracker tracker) {
        if (rootView == null) {
            closeButton = APAdUIHelper.createCloseButton(false);
            View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
            contentLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            adImage = (ImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            adImage.setImageBitmap(APAdUIHelper.getCloseIconBitmap());
            hideImage();
            countdownText = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            headerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            bannerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            imageLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            landscapeLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            footerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            rootView = view;
            Bitmap bitmap = nativeAd.imageBitmap;
            if (bitmap != null) {
                showBitmap(bitmap);
            }
            startCountdown();
            tracker.bind(adImage);
        }
        return rootView;
    }

    private void showImage() {
        if (adImage != null) {
            adImage.setVisibility(View.VISIBLE);
        }
    }

    private void applyBitmap() {
        Bitmap bitmap = nativeAd.imageBitmap;
        if (bitmap != null) {
            showBitmap(bitmap);
        }
    }

    public void hideImage() {
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }
    }

    private View buildImageLayout(Bitmap bitmap) {
        contentLayout.removeView(adImage);
        contentLayout.removeView(countdownText);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = 17;
        frameLayout.setLayoutParams(lp);
        int padding = DisplayUtils.dpToPx(context, 20.0F);
        frameLayout.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        int showImageWidth = screenWidth - padding * 2;
        float scale = showImageWidth / (float) bitmap.getWidth();
        int showImageHeight = Math.round(bitmap.getHeight() * scale);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(showImageWidth, showImageHeight));
        frameLayout.addView(imageView);
        frameLayout.addView(adImage);
        frameLayout.addView(countdownText);
        frameLayout.addView(closeButton, APAdUIHelper.getCloseButtonLayoutParams());
        return frameLayout;
    }

    public void startCountdown() {
        try {
            AdConfig2.getInstance();
            HashMap<String, Object> adConfigMap = AdConfig2.findItem(configKey);
            AdIntegrationManager.AdConfigParams adConfigParams = new AdIntegrationManager(adConfigMap).params;
            if (adConfigParams != null && adConfigParams.hasPriority()) {
                int countdownSeconds = adConfigParams.getPriority();
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + countdownSeconds);
                if (countdownHandler != null) {
                    countdownHandler.sendMessage(countdownHandler.obtainMessage(1, countdownSeconds));
                }
            } else {
                showImage();
            }
        } catch (Exception e) {
            showImage();
        }
    }

    public void showBitmap(Bitmap bitmap) {
        ArrayList<View> adReportLayoutList = new ArrayList<>();
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        float showImageScale = screenWidth / (float) bitmap.getWidth();
        int showImageHeight = Math.round(bitmap.getHeight() * showImageScale);
        int showImageWidth = screenWidth;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(showImageWidth, showImageHeight));
        int remainHeight = screenHeight - showImageHeight;
        float heightRatio = (float) (showImageHeight * 1.0 / remainHeight);
        ((FrameLayout.LayoutParams) headerLayout.getLayoutParams()).gravity = Gravity.TOP;
        adReportLayoutList.add(bannerLayout);
        adReportLayoutList.add(imageLayout);
        boolean isVideoAd = false;
        NativeAdChecker checker = new NativeAdChecker(nativeAd);
        try {
            isVideoAd = checker.isSplitLayout();
            if (isVideoAd) {
                adImage.setVisibility(View.VISIBLE);
                if (CoreUtils.isActivityPortrait(context)) {
                    // The renderer is chosen by the ratio of image height to the remaining screen height.
                    if (heightRatio >= 0 && heightRatio < 0.8) {
                        NativeAdRendererA adRenderA = new NativeAdRendererA(context, nativeAd);
                        View adViewA = adRenderA.getView(imageLayout);
                        showTallImage(adViewA, remainHeight, imageView, showImageHeight);
                    } else if (heightRatio >= 0.8 && heightRatio < 1.5) {
                        NativeAdRendererB adRenderB = new NativeAdRendererB(context, nativeAd);
                        View adViewB = adRenderB.getView(imageLayout);
                        showTallImage(adViewB, remainHeight, imageView, showImageHeight);
                    } else if (heightRatio >= 1.5 && heightRatio < 2.6) {
                        NativeAdRendererC adRenderC = new NativeAdRendererC(context, nativeAd);
                        View adViewC = adRenderC.getView(imageLayout);
                        showTallImage(adViewC, remainHeight, imageView, showImageHeight);
                    } else {
                        NativeAdRendererD adRenderD = new NativeAdRendererD(context, nativeAd);
                        View adViewD = adRenderD.getView(landscapeLayout);
                        showLandscape(CoreUtils.heavyDrawViewByAspectRation(bitmap, screenWidth, screenHeight), adViewD);
                    }
                } else {
                    NativeAdRendererD adRenderD = new NativeAdRendererD(context, nativeAd);
                    View adViewD = adRenderD.getView(landscapeLayout);
                    showLandscape(CoreUtils.heavyDrawViewByAspectRation(bitmap, screenWidth, screenHeight), adViewD);
                }
            } else {
                bannerLayout.addView(buildImageLayout(bitmap));
                DisclaimerView.showWithOffset(context, bannerLayout, false, 0, nativeAd);
            }
            callback.onAdRendered(contentLayout, adReportLayoutList);
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    private void showTallImage(View adView, int adViewHeight, ImageView imageView, int showImageHeight) {
        imageLayout.setBackgroundColor(Color.WHITE);
        imageLayout.addView(adView);
        imageLayout.setVisibility(View.VISIBLE);
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adViewHeight));
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showImageHeight));
        bannerLayout.addView(imageView);
        bannerLayout.addView(closeButton, APAdUIHelper.getCloseButtonLayoutParams());
        DisclaimerView.showWithOffset(context, bannerLayout, false, 0, nativeAd);
    }


    private void showLandscape(View imageView, View adRenderDView) {
        footerLayout.setVisibility(View.VISIBLE);
        landscapeLayout.setVisibility(View.VISIBLE);
        bannerLayout.addView(imageView);
        landscapeLayout.addView(adRenderDView);
        footerLayout.addView(closeButton);
        DisclaimerView.showWithOffset(context, bannerLayout, false, ViewUtils.getMeasuredHeight(adRenderDView), nativeAd);
    }

    private View inflateLayout(ViewGroup parent) {
        closeButton = APAdUIHelper.createCloseButton(false);
        View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
        contentLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adImage = (ImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adImage.setImageBitmap(APAdUIHelper.getCloseIconBitmap());
        hideImage();
        countdownText = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        headerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        bannerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        imageLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        landscapeLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        footerLayout = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        return view;
    }

}
