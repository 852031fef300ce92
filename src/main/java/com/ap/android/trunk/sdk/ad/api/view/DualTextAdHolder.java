package com.ap.android.trunk.sdk.ad.api.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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
            View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
            titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            descView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
            rootView = view;
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescription());
        }
        return rootView;
    }

    private View inflateView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})), parent, false);
        titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        descView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        return view;
    }

    private void bindData() {
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescription());
    }
}
