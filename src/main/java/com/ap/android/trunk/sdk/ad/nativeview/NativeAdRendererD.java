package com.ap.android.trunk.sdk.ad.nativeview;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

public final class NativeAdRendererD {
    private Context context;
    private NativeAd2 nativeAd;
    private View rootView;
    private RoundImageView iconView;
    private TextView descView;
    private TextView titleView;
    private TextView actionView;

    public NativeAdRendererD(final Context context, final NativeAd2 nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    private View createView(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View _itemView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);

        iconView = (RoundImageView) _itemView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        titleView = (TextView) _itemView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        descView = (TextView) _itemView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        actionView = (TextView) _itemView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));

        return _itemView;
    }

    public final View getView(final ViewGroup parent) {
        if (rootView == null) {
            rootView = createView(parent);
            bindData();
        }
        return rootView;
    }

    private void bindData() {
        if (nativeAd == null) {
            return;
        }

        if (nativeAd.iconBitmap != null) {
            setIconBitmap(nativeAd.iconBitmap);
        } else {
            BitmapLoader.loadBitmap(nativeAd.iconUrl, new BitmapLoader.BitmapCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    setIconBitmap(bitmap);
                }

                @Override
                public void onFailure() {
                    // nothing to do
                }
            });
        }

        titleView.setText(nativeAd.title);
        descView.setText(nativeAd.description);
        actionView.setText(nativeAd.actionText);
    }

    public final void setIconBitmap(final Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
        iconView.setCornerRadius(
                DisplayUtils.dpToPx(APCore.getContext(), 7.0F));
    }
}
