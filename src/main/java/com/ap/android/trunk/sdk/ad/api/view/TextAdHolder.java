package com.ap.android.trunk.sdk.ad.api.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.c_2;
import androidx.appcompat.view.menu.a_2;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;

public final class TextAdHolder {

    public Context context;
    public TextView textView;
    public APIBaseAD ad;
    public View rootView;

    public TextAdHolder(Context context, APIBaseAD ad) {
        this.ad = ad;
        this.context = context;
    }

    private View getView(ViewGroup parent) {
        if (rootView == null) {
            View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
            textView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
            rootView = view;
            textView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = c_2.a(new byte[] {}, new byte[] {}, context, LayoutInflater.from(context), parent, false);
        textView = (TextView) a_2.d(new byte[] {}, new byte[] {}, context, view);
        return view;
    }

    private void bindData() {
        textView.setText(ad.getDescription());
    }
}
