package com.ap.android.trunk.sdk.ad.splash;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.a.AdStats;
import com.ap.android.trunk.sdk.ad.api.splash.SplashShakeController;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.utils.ShakeDetector;
import com.ap.android.trunk.sdk.ad.utils.ShakeStyle;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.ad.widget.CircleBgView;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfoUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.StringUtils;
import com.ap.android.trunk.sdk.core.utils.WebViewUtils;

public final class SplashView extends LinearLayout {
    private static final String ENCODED_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final CountTimer countdown;
    private final Context context;
    public boolean bottomViewAdded;
    public int bottomViewHeight;
    public float containerHeight;
    public float containerWidth;
    public WebView deepLinkWebView;
    public SplashListener listener;
    public FrameLayout.LayoutParams skipViewParams;
    public final FrameLayout splashContainer;
    private AdActionTracker clickHandler;
    private TextView countdownText;
    public View skipView;
    public View bottomView;
    private int showTime = 5000;
    private boolean skipEnabled = true;

    public SplashView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        countdown = new CountTimer((byte) 0);
        splashContainer = new FrameLayout(context);
        addView(splashContainer);
        containerHeight = CoreUtils.getScreenHeight(context);
        containerWidth = CoreUtils.getScreenWidth(context);
        View skipAdView = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = 30;
        layoutParams.rightMargin = 30;
        skipAdView.setLayoutParams(layoutParams);
        countdownText = (TextView) skipAdView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        countdownText.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})) + showTime / 1000);
        skipAdView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSkipView(skipAdView);
        countdown.callback = new CountdownListener(this);
    }

    public static TextView getCountdownText(SplashView splashView) {
        return splashView.countdownText;
    }

    public static Context getSplashContext(SplashView splashView) {
        return splashView.context;
    }

    public static SplashListener getListener(SplashView splashView) {
        return splashView.listener;
    }

    public static View getSkipView2(SplashView splashView) {
        return splashView.skipView;
    }

    public static FrameLayout getSplashContainer3(SplashView splashView) {
        return splashView.splashContainer;
    }

    private void setupWebViewSetting(WebView webView) {
        WebViewUtils.configureWebSettings(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    public final float getContainerHeight() {
        return containerHeight;
    }

    public final float getContainerWidth() {
        return containerWidth;
    }

    public final CountTimer getCountdown() {
        return countdown;
    }

    public final View getDeepLinkView() {
        if (deepLinkWebView == null) {
            deepLinkWebView = new WebView(context);
            deepLinkWebView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            setupWebViewSetting(deepLinkWebView);
        }
        return deepLinkWebView;
    }

    public final int getShowTime() {
        return showTime;
    }

    public final View getSkipView() {
        return skipView;
    }

    public final FrameLayout getSplashContainer() {
        return splashContainer;
    }

    @Override
    public final void onDetachedFromWindow() {
        final ViewGroup root = (ViewGroup) getRootView();
        if (root != null && root.getChildCount() > 0) {
            root.setOnHierarchyChangeListener(null);
            for (int i = 0; i < root.getChildCount(); i++) {
                final View child = root.getChildAt(i);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(child.getTag())) {
                    root.post(new Runnable() {
                        @Override
                        public final void run() {
                            root.removeView(child);
                        }
                    });
                }
            }
        }
        super.onDetachedFromWindow();
    }

    public final void setShowTime(int seconds) {
        showTime = seconds * 1000;
        countdown.setDuration(showTime);
    }

    public final void setSkipView(View view) {
        skipView = view;
    }

    public final void setSkipViewPosition(FrameLayout.LayoutParams layoutParams) {
        try {
            skipViewParams = layoutParams;
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public final void setSplashBackgroundColor(int color) {
        if (color != -1) {
            try {
                setBackgroundColor(color);
            } catch (Exception e) {
                CoreUtils.handleExceptions(e);
            }
        }
    }

    public final void setSplashBackgroundColor(Bitmap bitmap) {
        try {
            setBackground(new BitmapDrawable(bitmap));
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public final void showDeepLinkView(Context context, boolean top, int height, String htmlData) {
        if (height <= 0) {
            height = 100;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, height));
        layoutParams.gravity = top ? Gravity.TOP : Gravity.BOTTOM;
        splashContainer.addView(deepLinkWebView, layoutParams);
        deepLinkWebView.loadDataWithBaseURL(null, StringUtils.base64Decode(htmlData), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    private void addSkipView() {
        if (skipView != null) {
            if (skipViewParams != null) {
                skipView.setLayoutParams(skipViewParams);
                if (skipView.getLayoutParams() != null) {
                    skipView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    skipView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            splashContainer.addView(skipView);
        }
    }

    private void resetSkipView() {
        containerHeight = CoreUtils.getScreenHeight(context);
        containerWidth = CoreUtils.getScreenWidth(context);
        View skipAdView = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = 30;
        layoutParams.rightMargin = 30;
        skipAdView.setLayoutParams(layoutParams);
        countdownText = (TextView) skipAdView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        countdownText.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})) + showTime / 1000);
        skipAdView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSkipView(skipAdView);
        countdown.callback = new CountdownListener(this);
    }

    @SuppressLint({""})
    private View createSkipView() {
        View skipAdView = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = 30;
        layoutParams.rightMargin = 30;
        skipAdView.setLayoutParams(layoutParams);
        countdownText = (TextView) skipAdView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        countdownText.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})) + showTime / 1000);
        skipAdView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return skipAdView;
    }

    private void addBottomView(View view, int height) {
        bottomViewHeight = height;
        view.setVisibility(GONE);
        bottomView = view;
        bottomViewAdded = true;
        containerHeight -= height;
        addView(view, new FrameLayout.LayoutParams(-1, height));
    }

    private void attachSkipViewWithCallback(AdActionTracker pageInfo) {
        if (skipView != null) {
            if (skipViewParams != null) {
                skipView.setLayoutParams(skipViewParams);
                if (skipView.getLayoutParams() != null) {
                    skipView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    skipView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            splashContainer.addView(skipView);
            if (pageInfo == null) {
                return;
            }
            pageInfo.bind(skipView);
            if (PreloadCache.canPreload(pageInfo.adSlot, pageInfo.adConfig)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
                int left = layoutParams.leftMargin;
                int top = layoutParams.topMargin;
                int right = layoutParams.rightMargin;
                int bottom = layoutParams.bottomMargin;
                int gravity = layoutParams.gravity;
                skipView.getViewTreeObserver().addOnPreDrawListener(new SkipViewPreDrawListener(this, left, top, right, bottom, gravity, pageInfo));
            }
        }
    }

    private void setListener(SplashListener splashListener) {
        listener = splashListener;
    }

    public final void showBottomView() {
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
    }

    public interface SplashListener {
        void onFinished();

        void onSkip();

        void onTick(int millisUntilFinished);
    }

    private void resizeContainer(int width, int height) {
        containerHeight = height;
        containerWidth = width;
        if (bottomViewHeight > 0) {
            containerHeight -= bottomViewHeight;
        }
        splashContainer.setLayoutParams(new LayoutParams((int) containerWidth, (int) containerHeight));
    }

    private void attachSkipView(AdActionTracker pageInfo) {
        if (skipView != null) {
            if (skipViewParams != null) {
                skipView.setLayoutParams(skipViewParams);
                if (skipView.getLayoutParams() != null) {
                    skipView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    skipView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            splashContainer.addView(skipView);
            if (pageInfo != null) {
                pageInfo.bind(skipView);
                if (PreloadCache.canPreload(pageInfo.adSlot, pageInfo.adConfig)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
                    int left = layoutParams.leftMargin;
                    int top = layoutParams.topMargin;
                    int right = layoutParams.rightMargin;
                    int bottom = layoutParams.bottomMargin;
                    int gravity = layoutParams.gravity;
                    skipView.getViewTreeObserver().addOnPreDrawListener(new SkipViewPreDrawListener(this, left, top, right, bottom, gravity, pageInfo));
                }
            }
        }
    }

    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (view != null && layoutParams != null) {
            splashContainer.addView(view, layoutParams);
        }
    }

    public static void startShakeHint(SplashShakeController shakeController, AdStats adStats, boolean isSupportRatio, int pos) {
        if (shakeController.container == null) {
            return;
        }
        ViewGroup container = shakeController.container;
        ShakeDetector shakeDetector = new ShakeDetector(container.getContext(), adStats.impressions, adStats.ratio, adStats.timeout);
        shakeController.sensorHelper = shakeDetector;
        SensorManager sensorManager = (SensorManager) shakeDetector.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        shakeDetector.sensorManager = sensorManager;
        Sensor sensor = null;
        if (sensorManager != null) {
            int i = shakeDetector.sensorType;
            if (i == 3) {
                sensor = shakeDetector.sensorManager.getDefaultSensor(1);
            } else if (i == 2) {
                sensor = shakeDetector.sensorManager.getDefaultSensor(4);
            }
        }
        boolean registerSuccess = false;
        if (sensor != null && shakeDetector.sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            registerSuccess = true;
        }
        shakeController.registered = registerSuccess;
        RelativeLayout rlRoot = null;
        if (shakeController.registered) {
            int impressionType = adStats.impressions;
            // Sizes of the hint, derived from the screen
            ShakeStyle.screenWidth = CoreUtils.getScreenWidth(APCore.getContext());
            ShakeStyle.screenHeight = CoreUtils.getScreenHeight(APCore.getContext());
            ShakeStyle.circleSize = (int) (Math.min(ShakeStyle.screenWidth, ShakeStyle.screenHeight) * 0.3);
            ShakeStyle.iconSize = ShakeStyle.circleSize * 3 / 5;
            ShakeStyle.titleTextSize = DisplayUtils.spToPx(APCore.getContext(), 53.0F);
            ShakeStyle.subtitleTextSize = DisplayUtils.spToPx(APCore.getContext(), 39.0F);
            ShakeStyle.titleHeight = DisplayUtils.dpToPx(APCore.getContext(), 15.0F) + 53;
            ShakeStyle.subtitleHeight = DisplayUtils.dpToPx(APCore.getContext(), 15.0F) + 39;
            ShakeStyle.textAreaHeight = ShakeStyle.titleHeight + ShakeStyle.subtitleHeight;
            ShakeStyle.totalHeight = ShakeStyle.circleSize + ShakeStyle.textAreaHeight;
            if (impressionType == 3) {
                rlRoot = ShakeStyle.createLayout(isSupportRatio, pos);
                RelativeLayout iconRoot = new RelativeLayout(APCore.getContext());
                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ShakeStyle.circleSize, ShakeStyle.circleSize);
                rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconRoot.setLayoutParams(rootParams);
                CircleBgView bgView = new CircleBgView(APCore.getContext());
                bgView.setAlpha(0.3f);
                int radius = ShakeStyle.circleSize / 2;
                bgView.setPositionX(radius);
                bgView.setPositionY(rlRoot.getTop() + radius);
                bgView.setRadius(radius);
                iconRoot.addView(bgView);
                ImageView ivArrow = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivArrow.setLayoutParams(ivParams);
                ivArrow.setImageBitmap(APAdUIHelper.getRotateIconBitmap());
                iconRoot.addView(ivArrow);
                rlRoot.addView(iconRoot);
                if (DeviceInfoUtils.isChineseLanguage()) {
                    rlRoot.addView(ShakeStyle.createLabel(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                int pivotY = ShakeStyle.iconSize;
                ObjectAnimator animation = ObjectAnimator.ofFloat(ivArrow, StringDecoder.decode(new byte[]{}, new byte[]{}), -10F, 15F, -10F, 15F, 10F, 0F, 0F, 0F, 0F, 0F);
                animation.setDuration(1300L);
                animation.setRepeatCount(-1);
                ivArrow.setPivotX(0F);
                ivArrow.setPivotY(pivotY);
                animation.start();
                animation.setStartDelay(500L);
            } else if (impressionType == 2) {
                rlRoot = ShakeStyle.createLayout(isSupportRatio, pos);
                RelativeLayout iconRoot = new RelativeLayout(APCore.getContext());
                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ShakeStyle.circleSize, ShakeStyle.circleSize);
                rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconRoot.setLayoutParams(rootParams);
                CircleBgView bgView = new CircleBgView(APCore.getContext());
                bgView.setAlpha(0.3f);
                int radius = ShakeStyle.circleSize / 2;
                bgView.setPositionX(radius);
                bgView.setPositionY(rlRoot.getTop() + radius);
                bgView.setRadius(radius);
                iconRoot.addView(bgView);
                ImageView ivArrow = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivArrow.setLayoutParams(ivParams);
                ivArrow.setImageBitmap(APAdUIHelper.getMoveIconBitmap());
                iconRoot.addView(ivArrow);
                ImageView ivPoster = new ImageView(APCore.getContext());
                RelativeLayout.LayoutParams ivParams2 = new RelativeLayout.LayoutParams(ShakeStyle.iconSize, ShakeStyle.iconSize);
                ivParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivPoster.setLayoutParams(ivParams2);
                ivPoster.setImageBitmap(APAdUIHelper.getStaticIconBitmap());
                iconRoot.addView(ivPoster);
                rlRoot.addView(iconRoot);
                if (DeviceInfoUtils.isChineseLanguage()) {
                    rlRoot.addView(ShakeStyle.createLabel(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                ObjectAnimator animation = ObjectAnimator.ofFloat(ivArrow, StringDecoder.decode(new byte[]{}, new byte[]{}), 0F, -70F, 0F, -70F, 0F, 0F, 0F, 0F, 0F);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(1500L);
                animation.setRepeatCount(-1);
                animation.start();
                animation.setStartDelay(500L);
            }
            shakeController.sensorHelper.listener = new SplashShakeController.SplashAdListener(shakeController, adStats);
            container.addView(rlRoot);
        }
    }

    public static void stopSensor(SplashShakeController shakeController) {
        if (shakeController != null) {
            ShakeDetector shakeDetector = shakeController.sensorHelper;
            if (shakeDetector != null && shakeController.registered) {
                SensorManager sensorManager = shakeDetector.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(shakeDetector);
                    shakeDetector.sensorManager = null;
                }
                shakeDetector.listener = null;
                shakeController.sensorHelper = null;
                shakeController.registered = false;
            }
        }
    }
}
