package com.ap.android.trunk.sdk.ad.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.api.WebViewHelper;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * 横幅相关view创建类
 */

public final class BannerLayoutHelper {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public float containerWidth;

    public float containerHeight;

    public float buttonWidth;

    public float buttonHeight;

    public float buttonTextSize;

    public float buttonLeftMargin;

    public float buttonRightMargin;

    public int textLeftMargin;

    public int titleTextSize;

    public int descTextSize;

    public int textTopMargin;

    public float textBlockHeight;

    public int iconSize;

    public int iconLeftMargin;

    public Context context;

    private int getContainerHeight() {
        return (int) containerHeight;
    }

    private int getContainerWidth() {
        return (int) containerWidth;
    }

    public BannerLayoutHelper(Context c) {
        context = c;
    }

    private void initSizes() {
        buttonWidth = DisplayUtils.dpToPx(context, 68);
        buttonHeight = DisplayUtils.dpToPx(context, 28);
        buttonTextSize = 12f;
        buttonLeftMargin = DisplayUtils.dpToPx(context, 15);
        buttonRightMargin = DisplayUtils.dpToPx(context, 14);

        textLeftMargin = DisplayUtils.dpToPx(context, 10);
        titleTextSize = 14;
        descTextSize = 11;
        textTopMargin = DisplayUtils.dpToPx(context, 5);

        textBlockHeight = 5 * DisplayUtils.measureTextWidth(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})) + textLeftMargin;

        iconSize = DisplayUtils.dpToPx(context, 40);
        iconLeftMargin = DisplayUtils.dpToPx(context, 14);
    }

    private void setContainerSize(float width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    private View createTextColumn(int columnW, String title, String desc) {
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(columnW, getContainerHeight());
        container.setVerticalGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(containerLp);

        if (!CoreUtils.isNotEmpty(title)) {
            // do nothing
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = textLeftMargin;
            TextView textView = new TextView(context);
            textView.setLayoutParams(lp);
            textView.setText(title);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(titleTextSize);
            textView.setTextColor(Color.parseColor(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})));
            container.addView(textView);
        }

        if (!CoreUtils.isNotEmpty(desc)) {
            // do nothing;
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = textLeftMargin;
            lp.topMargin = textTopMargin;
            TextView textView = new TextView(context);
            textView.setLayoutParams(lp);
            textView.setText(desc);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(descTextSize);
            textView.setTextColor(Color.parseColor(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})));
            container.addView(textView);
        }
        return container;
    }

    private View createButton(String text, boolean adaptive) {
        RelativeLayout pt = new RelativeLayout(context);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (adaptive) {
            width = (int) (buttonLeftMargin + buttonWidth + buttonRightMargin);

        }
        LinearLayout.LayoutParams ptLp = new LinearLayout.LayoutParams(width, getContainerHeight());
        pt.setLayoutParams(ptLp);

        TextView button = new TextView(context);
        button.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(context,
                StringDecoder.decode(new byte[]{},
                        new byte[]{})));
        button.setText(text);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
        lp.leftMargin = (int) buttonLeftMargin;
        lp.rightMargin = (int) buttonRightMargin;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(lp);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(buttonTextSize);
        button.setTextColor(Color.WHITE);
        pt.addView(button);
        return pt;
    }

    public final ViewGroup createBannerView(Bitmap bitmap, String title, String desc,
                                            String btnText, int underlyingContainerWidth) {
        FrameLayout container = new FrameLayout(context);
        RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContainerHeight());
        container.setLayoutParams(cLp);

        LinearLayout ll = new LinearLayout(context);
        ImageView iv = new ImageView(context);

        float h = bitmap.getHeight();
        float w = bitmap.getWidth();
        LogUtils.d(LOG_TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + h + StringDecoder.decode(
                new byte[]{},
                        new byte[]{}) + w);

        // 图片按容器高度等比缩放后的宽度
        float scaledW = containerHeight * w / h;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(scaledW);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(underlyingContainerWidth);
        LogUtils.d(LOG_TAG, sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(containerWidth).toString());

        // 按缩放后的图片宽度与容器宽度的关系选择布局
        float containerW = underlyingContainerWidth;
        if (scaledW >= containerW) {
            LogUtils.w(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iv.setLayoutParams(new FrameLayout.LayoutParams(underlyingContainerWidth, getContainerHeight()));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(bitmap);
            ll.addView(iv);
        } else if (scaledW < containerW && scaledW >= underlyingContainerWidth * 0.8) {
            LogUtils.w(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iv.setLayoutParams(new FrameLayout.LayoutParams(underlyingContainerWidth, getContainerHeight()));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(bitmap);
            ll.addView(iv);
            ll.addView(createButton(btnText, false));
        } else if (scaledW < underlyingContainerWidth * 0.8) {
            float remainW = containerW - scaledW;
            if (remainW >= buttonWidth + buttonLeftMargin + buttonRightMargin
                    && remainW < buttonWidth + buttonRightMargin + buttonLeftMargin + textBlockHeight) {
                LogUtils.w(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(bitmap);
                ll.addView(iv, new LinearLayout.LayoutParams((int) scaledW, getContainerHeight()));
                ll.addView(createButton(btnText, false));
            } else if (remainW < buttonWidth + buttonRightMargin + buttonLeftMargin) {
                LogUtils.w(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                float imageW = containerW - (buttonWidth + buttonRightMargin + buttonLeftMargin);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(bitmap);
                ll.addView(iv, new LinearLayout.LayoutParams((int) imageW, getContainerHeight()));
                ll.addView(createButton(btnText, false));
            } else if (remainW >= buttonWidth + buttonRightMargin + buttonLeftMargin + textBlockHeight) {
                LogUtils.w(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(bitmap);
                ll.addView(iv, new LinearLayout.LayoutParams((int) scaledW, getContainerHeight()));
                ll.addView(createTextColumn(
                        (int) (remainW - (buttonLeftMargin + buttonWidth + buttonRightMargin)), title, desc));
                ll.addView(createButton(btnText, true));
            }
        }
        container.addView(ll);
        container.addView(APAdUIHelper.createLabelView(true), APAdUIHelper.getLabelLayoutParams());
        return container;
    }

    public final ViewGroup createRoundImageBanner(Bitmap bitmap, String title, String content, String buttonText, int containerW) {
        FrameLayout container = new FrameLayout(context);
        RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContainerHeight());
        container.setLayoutParams(cLp);
        LinearLayout layout = new LinearLayout(context);
        LogUtils.w(LOG_TAG, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        RoundImageView iv = new RoundImageView(context);
        iv.setImageBitmap(bitmap);
        iv.setCornerRadius(DisplayUtils.dpToPx(context, 7));
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        ivLp.leftMargin = iconLeftMargin;
        ivLp.gravity = Gravity.CENTER_VERTICAL;

        layout.addView(iv, ivLp);
        layout.addView(createTextColumn((int) (containerW - (iconSize + iconLeftMargin) -
                (buttonLeftMargin + buttonWidth + buttonRightMargin)), title, content));
        layout.addView(createButton(buttonText, true));
        container.addView(layout);
        container.addView(APAdUIHelper.createLabelView(true), APAdUIHelper.getLabelLayoutParams());
        return container;
    }

    public final ViewGroup createWebBanner(String bannerUrl, WebViewHelper.ViewInfoListener vInfoListener) {
        FrameLayout container = new FrameLayout(context);
        RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContainerHeight());
        container.setLayoutParams(cLp);

        WebView wv = new WebView(context);
        wv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContainerHeight()));
        WebViewHelper.setupWebView(context, wv, bannerUrl, vInfoListener);
        container.addView(wv);
        container.addView(APAdUIHelper.createLabelView(true), APAdUIHelper.getLabelLayoutParams());
        return container;
    }

    /** A banner of the ad's video view, centred in the banner's height, with the ad label. */
    public final ViewGroup createVideoBanner(View videoView) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContainerHeight()));
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContainerHeight(), Gravity.CENTER));
        container.addView(APAdUIHelper.createLabelView(true), APAdUIHelper.getLabelLayoutParams());
        return container;
    }
}
