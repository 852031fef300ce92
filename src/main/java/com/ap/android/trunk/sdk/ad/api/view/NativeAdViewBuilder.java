package com.ap.android.trunk.sdk.ad.api.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;

public final class NativeAdViewBuilder {
    private static final String TAG;
    public APIBaseAD ad;
    public ViewGroup backgroundView;
    public ViewGroup contentContainer;
    public Context context;
    public int height;
    public View rootView;

    public NativeAdViewBuilder(Context context, APIBaseAD baseAD) {
        this.ad = baseAD;
        this.context = context;
    }

    static {
        byte[] bArr = new byte[0];
        TAG =
            StringDecoder.decode(new byte[0], bArr);
    }

    private View getView(ViewGroup viewGroup, int height) {
        this.height = height;
        if (this.rootView == null) {
            View inflated = LayoutInflater.from(this.context).inflate(IdentifierGetter.getLayoutIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])), viewGroup, false);
            this.backgroundView = (ViewGroup) inflated.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])));
            this.contentContainer =
                (ViewGroup) inflated.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])));
            this.rootView = inflated;
            this.height = DisplayUtils.pxToDp(this.context, this.height);
            this.backgroundView.setBackground(new BitmapDrawable(this.ad.backgroundImage));
            int heightDp = this.height;
            View view = null;
            // The available height decides which content layout is used
            if (heightDp < 80) {
                TextAdHolder textAdHolder =
                    new TextAdHolder(this.context, this.ad);
                ViewGroup container = this.contentContainer;
                if (textAdHolder.rootView == null) {
                    View holderView = LayoutInflater.from(textAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(textAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                    textAdHolder.textView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(textAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    textAdHolder.rootView = holderView;
                    textAdHolder.textView.setText(textAdHolder.ad.getDescription());
                }
                view = textAdHolder.rootView;
            } else if (heightDp >= 80 && heightDp < 180) {
                DualTextAdHolder dualTextAdHolder =
                    new DualTextAdHolder(this.context, this.ad);
                ViewGroup container = this.contentContainer;
                if (dualTextAdHolder.rootView == null) {
                    View holderView = LayoutInflater.from(dualTextAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                    dualTextAdHolder.titleView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    dualTextAdHolder.descView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    dualTextAdHolder.rootView = holderView;
                    dualTextAdHolder.titleView.setText(dualTextAdHolder.ad.getTitle());
                    dualTextAdHolder.descView.setText(dualTextAdHolder.ad.getDescription());
                }
                view = dualTextAdHolder.rootView;
            } else if (heightDp >= 180) {
                ImageAdHolder imageAdHolder =
                    new ImageAdHolder(this.context, this.ad);
                ViewGroup container = this.contentContainer;
                if (imageAdHolder.rootView == null) {
                    View holderView = LayoutInflater.from(imageAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                    imageAdHolder.imageView =
                        (RoundImageView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    imageAdHolder.imageView.setShapeMode(2);
                    imageAdHolder.titleView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    imageAdHolder.descView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                    imageAdHolder.rootView = holderView;
                    Bitmap bitmap = imageAdHolder.ad.iconBitmap;
                    if (bitmap != null) {
                        imageAdHolder.imageView.setImageBitmap(bitmap);
                    }
                    imageAdHolder.titleView.setText(imageAdHolder.ad.getTitle());
                    imageAdHolder.descView.setText(imageAdHolder.ad.getDescription());
                }
                view = imageAdHolder.rootView;
            }
            this.contentContainer.addView(view);
        }
        return this.rootView;
    }

    private void refreshView() {
        View view = null;
        this.backgroundView.setBackground(new BitmapDrawable(this.ad.backgroundImage));
        int heightDp = this.height;
        if (heightDp < 80) {
            TextAdHolder textAdHolder = new TextAdHolder(this.context, this.ad);
            ViewGroup container = this.contentContainer;
            if (textAdHolder.rootView == null) {
                View holderView = LayoutInflater.from(textAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(textAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                textAdHolder.textView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(textAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                textAdHolder.rootView = holderView;
                textAdHolder.textView.setText(textAdHolder.ad.getDescription());
            }
            view = textAdHolder.rootView;
        } else if (heightDp >= 80 && heightDp < 180) {
            DualTextAdHolder dualTextAdHolder = new DualTextAdHolder(this.context, this.ad);
            ViewGroup container = this.contentContainer;
            if (dualTextAdHolder.rootView == null) {
                View holderView = LayoutInflater.from(dualTextAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                dualTextAdHolder.titleView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                dualTextAdHolder.descView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(dualTextAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                dualTextAdHolder.rootView = holderView;
                dualTextAdHolder.titleView.setText(dualTextAdHolder.ad.getTitle());
                dualTextAdHolder.descView.setText(dualTextAdHolder.ad.getDescription());
            }
            view = dualTextAdHolder.rootView;
        } else if (heightDp >= 180) {
            ImageAdHolder imageAdHolder = new ImageAdHolder(this.context, this.ad);
            ViewGroup container = this.contentContainer;
            if (imageAdHolder.rootView == null) {
                View holderView = LayoutInflater.from(imageAdHolder.context).inflate(IdentifierGetter.getLayoutIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])), container, false);
                imageAdHolder.imageView = (RoundImageView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                imageAdHolder.imageView.setShapeMode(2);
                imageAdHolder.titleView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                imageAdHolder.descView = (TextView) holderView.findViewById(IdentifierGetter.getIDIdentifier(imageAdHolder.context, StringDecoder.decode(new byte[0], new byte[0])));
                imageAdHolder.rootView = holderView;
                Bitmap bitmap = imageAdHolder.ad.iconBitmap;
                if (bitmap != null) {
                    imageAdHolder.imageView.setImageBitmap(bitmap);
                }
                imageAdHolder.titleView.setText(imageAdHolder.ad.getTitle());
                imageAdHolder.descView.setText(imageAdHolder.ad.getDescription());
            }
            view = imageAdHolder.rootView;
        }
        this.contentContainer.addView(view);
    }

    private View inflateView(ViewGroup viewGroup) {
        View inflated = LayoutInflater.from(this.context).inflate(IdentifierGetter.getLayoutIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])), viewGroup, false);
        this.backgroundView =
            (ViewGroup) inflated.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])));
        this.contentContainer =
            (ViewGroup) inflated.findViewById(IdentifierGetter.getIDIdentifier(this.context, StringDecoder.decode(new byte[0], new byte[0])));
        return inflated;
    }
}
