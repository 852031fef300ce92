package com.ap.android.trunk.sdk.ad.interstitial.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.AdIntegrationManager;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.api.WebViewHelper;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialListener2;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.HashMap;

public final class WebInterstitialView {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public WebView webView;
    public View rootView;
    public ImageView adImage;
    public TextView countdownText;
    public final Context context;
    private final InterstitialListener2 callback;
    public final String adUrl;
    private final String configKey;
    // Counts down once per second; the image is shown again when the count reaches zero.
    private final Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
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

    @SuppressLint("AddJavascriptInterface")
    private View inflateView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
        adImage = (ImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        adImage.setImageBitmap(APAdUIHelper.getCloseIconBitmap());
        countdownText = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        WebViewHelper.setupWebView(context, webView = (WebView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}))), adUrl, new WebViewHelper.ViewInfoListener() {
            @Override
            public void onViewInfo(ViewLayoutInfo viewInfo) {
                callback.onAdClicked(viewInfo);
            }
        });
        return view;
    }

    /** Hands the area clicked in the web ad to the view's listener as a click. */
    public static final class WebInterstitialCallback implements WebViewHelper.ViewInfoListener {
        private final WebInterstitialView view;

        public WebInterstitialCallback(WebInterstitialView view) {
            this.view = view;
        }

        @Override
        public void onViewInfo(ViewLayoutInfo viewInfo) {
            view.callback.onAdClicked(viewInfo);
        }
    }

    private View createView(ViewGroup parent, AdActionTracker tracker) {
        if (rootView == null) {
            rootView = inflateView(context, parent);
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

    private void hideImage() {
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }
    }

    public void startCountdown() {
        try {
            AdConfig2.getInstance();
            HashMap<String, Object> adConfigMap = AdConfig2.findItem(configKey);
            AdIntegrationManager.AdConfigParams adConfigParams = new AdIntegrationManager(adConfigMap).params;
            if (adConfigParams != null && adConfigParams.hasPriority()) {
                int countdownSeconds = adConfigParams.getPriority();
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + countdownSeconds);
                countdownHandler.sendMessage(countdownHandler.obtainMessage(1, countdownSeconds));
            } else {
                showImage();
            }
        } catch (Exception e) {
            showImage();
        }
    }

    private static ViewLayoutInfo createBounds(View webView, int left, int top, int right, int bottom) {
        ViewLayoutInfo lb = new ViewLayoutInfo();
        lb.width = webView.getWidth();
        lb.height = webView.getHeight();
        lb.left = left;
        lb.top = top;
        lb.right = right;
        lb.bottom = bottom;
        return lb;
    }

    public WebInterstitialView(Context context, String adUrl, String configKey, InterstitialListener2 callback) {
        this.context = context;
        this.callback = callback;
        this.adUrl = adUrl;
        this.configKey = configKey;
    }
}
