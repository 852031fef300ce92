package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.APCore;

/**
 * Sizes of the splash's shake/slide hint (a circle with an icon, and a label under it), worked
 * out from the screen before each hint is built, and the views that hold it.
 */
public final class ShakeStyle {
    public static int screenWidth;
    public static int screenHeight;
    /** The circle behind the icon. */
    public static int circleSize;
    public static int iconSize;
    public static int titleTextSize;
    public static int subtitleTextSize;
    public static int titleHeight;
    public static int subtitleHeight;
    /** Both label lines. */
    public static int textAreaHeight;
    /** Circle and label. */
    public static int totalHeight;

    private ShakeStyle() {
    }

    /**
     * The hint's root, at the bottom centre of the splash; above the bottom view of the given
     * height when the splash shows one.
     */
    public static RelativeLayout createLayout(boolean aboveBottomView, int bottomViewHeight) {
        RelativeLayout root = new RelativeLayout(APCore.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.max(circleSize, screenWidth / 2), totalHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = screenHeight / 10;
        params.bottomMargin = aboveBottomView ? margin + bottomViewHeight : margin;
        root.setLayoutParams(params);
        return root;
    }

    /** The hint's label, under the circle. */
    public static TextView createLabel(String text) {
        TextView label = new TextView(APCore.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, textAreaHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = circleSize;
        label.setLayoutParams(params);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        label.setText(text);
        return label;
    }
}
