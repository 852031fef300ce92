package com.ap.android.trunk.sdk.tick.extra.apid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class CallbackHandler extends Handler {

    private final Callback callback;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            callback.onComplete();
        } else {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public interface Callback {

        void onComplete();
    }

}
