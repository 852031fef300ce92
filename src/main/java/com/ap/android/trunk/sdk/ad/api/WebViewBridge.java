package com.ap.android.trunk.sdk.ad.api;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.immersive.system.HandlerUtils;

@Keep
public class WebViewBridge {

    public interface Listener {
        void onResult(String value);
    }

    public Listener mListener;


    public WebViewBridge(Listener listener) {
        this.mListener = listener;
    }

    @JavascriptInterface
    public void onCallback(final String result) {
        HandlerUtils.postMain(new Runnable() {
            @Override
            public final void run() {
                Listener listener = mListener;
                if (listener != null) {
                    try {
                        listener.onResult(result);
                    } catch (Throwable e) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        });
    }
}
