package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.VerifyUtils;
import com.ap.android.trunk.sdk.core.utils.request.RawCallback;

public final class APIBaseAD$4 implements RawCallback {
    public final APIBaseAD baseAd;
    public final Context context;

    public APIBaseAD$4(APIBaseAD baseAd, Context context) {
        this.baseAd = baseAd;
        this.context = context;
    }

    @Override
    public final void before() {
    }

    @Override
    public final void success(byte[] data) {
        boolean verifyOK = false;
        try {
            verifyOK = VerifyUtils.verify(baseAd.getLocalFilePath(context), data);
        } catch (Throwable e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        if (verifyOK) {
            APIBaseAD.onDownloadSuccess(baseAd, context);
        } else {
            APIBaseAD.onDownloadFailed(baseAd);
        }
    }

    @Override
    public final void fail(int code, String details) {
        APIBaseAD.onDownloadFailed(baseAd);
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void after() {
    }
}
