package com.ap.android.trunk.sdk.ad.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.c_2;
import androidx.appcompat.view.menu.a_2;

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
            View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
            imageView = (RoundImageView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            imageView.setShapeMode(2);
            titleView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            descView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            rootView = view;
            Bitmap bitmap = ad.imageBitmap;
            if (bitmap != null) imageView.setImageBitmap(bitmap);
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
        imageView = (RoundImageView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        imageView.setShapeMode(2);
        titleView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        descView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        return view;
    }

    private void bindData() {
        Bitmap bitmap = ad.imageBitmap;
        if (bitmap != null) imageView.setImageBitmap(bitmap);
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescription());
    }
}
