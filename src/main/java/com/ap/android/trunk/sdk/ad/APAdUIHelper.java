package com.ap.android.trunk.sdk.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.core.APCore;

/**
 * The SDK's own ad chrome: close button, skip view, the "ad" mark and label, and the icons that it
 * keeps as hidden base64 images.
 */
public final class APAdUIHelper {
    private static final int CLOSE_SIZE_DP = 24;
    private static final int MARGIN_DP = 8;

    private APAdUIHelper() {
    }

    /** An image that the SDK keeps as a hidden base64 string; null when it does not decode. */
    private static Bitmap decodeImage(String base64) {
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Bitmap getCloseIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getPlaceholderBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getRotateIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getMoveIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getStaticIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getShakeIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getSlideIconBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static Bitmap getSlideOverlayBitmap() {
        return decodeImage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static int dp(float value) {
        return DisplayUtils.dpToPx(APCore.getContext(), value);
    }

    /** The close button; on a dark or a light background. */
    public static View createCloseButton(boolean light) {
        ImageView button = new ImageView(APCore.getContext());
        button.setImageBitmap(getCloseIconBitmap());
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(light ? 0x66FFFFFF : 0x66000000);
        button.setBackground(bg);
        return button;
    }

    /** The close button at the top right. */
    public static ViewGroup.LayoutParams getCloseButtonLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(CLOSE_SIZE_DP), dp(CLOSE_SIZE_DP));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = dp(MARGIN_DP);
        params.rightMargin = dp(MARGIN_DP);
        return params;
    }

    private static TextView createTag(String text, boolean light) {
        TextView tag = new TextView(APCore.getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setTextColor(light ? Color.BLACK : Color.WHITE);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(4), dp(1), dp(4), dp(1));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(2));
        bg.setColor(light ? 0x66FFFFFF : 0x66000000);
        tag.setBackground(bg);
        return tag;
    }

    /** The splash's skip view with the given text. */
    public static View createSkipView(String text, boolean light) {
        TextView skip = createTag(text, light);
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        skip.setPadding(dp(10), dp(4), dp(10), dp(4));
        return skip;
    }

    /** The skip view at the top right. */
    public static FrameLayout.LayoutParams getSkipViewLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = dp(MARGIN_DP * 2);
        params.rightMargin = dp(MARGIN_DP * 2);
        return params;
    }

    /** The mark that tells an ad from content, with the given text. */
    public static View createAdMarkView(String text, boolean light) {
        return createTag(text, light);
    }

    /** The ad mark at the bottom left. */
    public static ViewGroup.LayoutParams getAdMarkLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = dp(MARGIN_DP);
        params.bottomMargin = dp(MARGIN_DP);
        return params;
    }

    /** The "ad" label of native and banner ads; its text is one of the SDK's hidden strings. */
    public static View createLabelView(boolean light) {
        return createTag(StringDecoder.decode(new byte[]{}, new byte[]{}), light);
    }

    /** The label at the bottom right. */
    public static ViewGroup.LayoutParams getLabelLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        return params;
    }
}
