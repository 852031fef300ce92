package com.ap.android.trunk.sdk.ad.api.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.c_2;
import androidx.appcompat.view.menu.a_2;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;

public final class DualTextAdHolder {
    private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});

    public Context context;
    public TextView titleView;
    public TextView descView;
    public APIBaseAD ad;
    public View rootView;

    public DualTextAdHolder(Context context, APIBaseAD api) {
        this.ad = api;
        this.context = context;
    }

    private View getView(ViewGroup parent) {
        if (rootView == null) {
            View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
            titleView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            descView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            rootView = view;
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
        titleView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        descView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        return view;
    }

    private void bindData() {
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescription());
    }
}
