/*
 * Builds a splash ad's view from a NativeAd2's loaded material, sized to the width and height
 * given to the constructor. When the ad's image bitmap is loaded, it alone fills the frame.
 * Otherwise a centred column shows the icon if there is one, then the title, description and
 * action text.
 */
package com.ap.android.trunk.sdk.ad.api.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.splash.SplashView;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;

/**
 * Builds a splash ad's view from its material: the image over the whole splash, or, when there
 * is no image, the icon, title, description and action of the ad.
 */
public final class SplashAssistant {
    private final Context context;
    private final NativeAd2 ad;
    private final int width;
    private final int height;

    public SplashAssistant(Context context, NativeAd2 ad, SplashView splashView, int width, int height) {
        this.context = context;
        this.ad = ad;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the ad's bitmaps once, at call time. Bitmaps that finish loading later do not change
     * the view that was returned.
     */
    public View createView() {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if (ad.imageBitmap != null) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(ad.imageBitmap);
            root.addView(image, new FrameLayout.LayoutParams(width, height));
            // Returning here means the icon and texts are never added when the image exists.
            return root;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DisplayUtils.dpToPx(context, 24);
        column.setPadding(pad, pad, pad, pad);
        if (ad.iconBitmap != null) {
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(ad.iconBitmap);
            int size = DisplayUtils.dpToPx(context, 72);
            column.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        // The three texts are added even when null or empty, so the column keeps the same shape.
        // setText with null shows nothing.
        column.addView(text(ad.title, 20, Color.BLACK));
        column.addView(text(ad.description, 14, Color.DKGRAY));
        column.addView(text(ad.actionText, 16, Color.BLUE));
        // The column spans the frame's width, takes its own height and sits in the frame's centre.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(column, params);
        return root;
    }

    /**
     * Sizes are in sp, so they follow the user's font scale, unlike the dp padding and icon size
     * above.
     */
    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
