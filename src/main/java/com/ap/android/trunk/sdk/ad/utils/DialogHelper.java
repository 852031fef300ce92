package com.ap.android.trunk.sdk.ad.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class DialogHelper {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void show(final Activity activity, String msg, final View.OnClickListener cancel, final View.OnClickListener confirm) {
        int styleResId = IdentifierGetter.getStyleIdentifier(activity,
                CoreUtils.isActivityFullScreen(activity) ?
                        StringDecoder.decode(new byte[]{}, new byte[]{}) :
                        StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        final Dialog dialog = new Dialog(activity, styleResId);

        View dlgView = activity.getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(activity, StringDecoder.decode(new byte[]{}, new byte[]{})), null, false);
        TextView txt0 = (TextView) dlgView.findViewById(IdentifierGetter.getIDIdentifier(activity, StringDecoder.decode(new byte[]{}, new byte[]{})));
        View btn0 = dlgView.findViewById(IdentifierGetter.getIDIdentifier(activity, StringDecoder.decode(new byte[]{}, new byte[]{})));
        View btn1 = dlgView.findViewById(IdentifierGetter.getIDIdentifier(activity, StringDecoder.decode(new byte[]{}, new byte[]{})));

        txt0.setText(msg);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    android.util.Log.w(StringDecoder.decode(new byte[]{}, new byte[]{}), e.toString(), e);
                }

                if (confirm != null) {
                    confirm.onClick(v);
                }

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    android.util.Log.w(StringDecoder.decode(new byte[]{}, new byte[]{}), e.toString(), e);
                }
                if (cancel != null) {
                    cancel.onClick(v);
                }

            }
        });

        dialog.setCancelable(false);
        dialog.setContentView(dlgView);
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            if (confirm != null) {
                confirm.onClick(null);
            }
        }
    }
}
