package com.ap.android.trunk.sdk.ad.api.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;

public final class ImageAdHolder {

    private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    public Context context;
    public TextView descView;
    public RoundImageView imageView;
    public APIBaseAD ad;
    public View rootView;
    public TextView titleView;

    public ImageAdHolder(Context context, APIBaseAD ad) {
        this.ad = ad;
        this.context = context;
    }

    private View getView(ViewGroup parent) {
        if (rootView == null) {
            View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
            imageView = (RoundImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            imageView.setShapeMode(2);
            titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            descView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            rootView = view;
            Bitmap bitmap = ad.imageBitmap;
            if (bitmap != null) imageView.setImageBitmap(bitmap);
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
        imageView = (RoundImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        imageView.setShapeMode(2);
        titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        descView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        return view;
    }

    private void bindData() {
        Bitmap bitmap = ad.imageBitmap;
        if (bitmap != null) imageView.setImageBitmap(bitmap);
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescription());
    }
}
