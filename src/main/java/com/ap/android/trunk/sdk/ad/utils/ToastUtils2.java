package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;

public final class ToastUtils2 {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void showToast(Context mContext, String text) {
        if (mContext == null) {
            return;
        }
        try {
            Toast toast = Toast.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(mContext).inflate(IdentifierGetter.getLayoutIdentifier(mContext, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
            ((TextView) view.findViewById(IdentifierGetter.getIDIdentifier(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                    .setText(text);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e2) {
            LogUtils.w(logTag, "", e2);
        }
    }
}
