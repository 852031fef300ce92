package com.ap.android.trunk.sdk.ad.api.view;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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
            View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
            textView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            rootView = view;
            textView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
        textView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        return view;
    }

    private void bindData() {
        textView.setText(ad.getDescription());
    }
}
