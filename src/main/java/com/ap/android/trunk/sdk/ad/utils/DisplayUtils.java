package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.File;

public final class DisplayUtils {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static ViewGroup.LayoutParams createScaledParams(View view, int containerWidth) {
        LinearLayout.LayoutParams fitParams = new LinearLayout.LayoutParams(-2, -2);
        view.measure(0, 0);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            fitParams.width = -2;
            fitParams.height = -2;
            return fitParams;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        fitParams.width = containerWidth;
        fitParams.height = (int) (((float) containerWidth) / ((((float) w) * 1.0f) / ((float) h)));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return fitParams;
    }

    private static void fitHeightToWidth(View view, ViewGroup.LayoutParams layoutParams) {
        int w = layoutParams.width;
        int h = layoutParams.height;
        int safeWidth = view.getWidth();
        layoutParams.width = safeWidth;
        layoutParams.height = (int) (((float) safeWidth) / ((((float) w) * 1.0f) / ((float) h)));
    }

    public static int dpToPx(Context context, float dpVal) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpVal) + 0.5f);
    }

    public static int spToPx(Context context, float spVal) {
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * spVal) + 0.5f);
    }

    public static float measureTextWidth(Context context, String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(14.0f * context.getResources().getDisplayMetrics().scaledDensity);
        return textPaint.measureText(text);
    }

    public static int pxToDp(Context context, float pxVal) {
        return (int) ((pxVal / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToSp(Context context, float pxVal) {
        return (int) ((pxVal / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    // Scales the bitmap to cover the whole screen, centering it horizontally when it is wider
    private static View createCoverLayout(Bitmap bitmap) {
        int viewW = 0;
        int viewH = 0;
        int leftMargin = 0;
        float imageW = (bitmap.getWidth() * 1.0f) / (bitmap.getHeight() * 1.0f);
        float deviceW = (CoreUtils.getScreenWidth(APCore.getContext()) * 1.0f) / (CoreUtils.getScreenHeight(APCore.getContext()) * 1.0f);
        if (deviceW == imageW) {
            viewW = CoreUtils.getScreenWidth(APCore.getContext());
            viewH = CoreUtils.getScreenHeight(APCore.getContext());
        } else if (deviceW > imageW) {
            viewW = CoreUtils.getScreenWidth(APCore.getContext());
            viewH = (int) ((((float) viewW) * 1.0f) / imageW);
        } else if (deviceW < imageW) {
            viewH = CoreUtils.getScreenHeight(APCore.getContext());
            viewW = (int) (((float) viewH) * imageW);
            leftMargin = (int) (0.0f - ((((float) viewW) - (((float) CoreUtils.getScreenWidth(APCore.getContext())) * 1.0f)) / 2.0f));
        }
        AbsoluteLayout absoluteLayout = new AbsoluteLayout(APCore.getContext());
        AbsoluteLayout.LayoutParams absLp = new AbsoluteLayout.LayoutParams(viewW, viewH, leftMargin, 0);
        ImageView image = new ImageView(APCore.getContext());
        image.setBackground(new BitmapDrawable(bitmap));
        absoluteLayout.addView(image, absLp);
        absoluteLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return absoluteLayout;
    }

    public static int[] getVideoSize(String videoUrl) {
        int[] videoSize = new int[2];
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                return getVideoSizeFromUri(Uri.fromFile(new File(videoUrl)));
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUrl);
            videoSize[0] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoSize[1] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return videoSize;
    }

    private static int[] readVideoSize(String videoFilePath) {
        return getVideoSize(videoFilePath);
    }

    private static int[] getVideoSizeFromUri(Uri videoUri) {
        int[] videoSize = new int[2];
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(APCore.getContext(), videoUri);
            videoSize[0] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoSize[1] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return videoSize;
    }

    private static int[] fitSize(float imageWidth, float imageHeight, float maxWidth, float maxHeight) {
        float ratio = (imageWidth * 1.0f) / imageHeight;
        float finalWidth = maxWidth;
        float finalHeight = maxWidth / ratio;
        if (finalHeight > maxHeight) {
            finalHeight = maxHeight;
            finalWidth = maxHeight * ratio;
        }
        return new int[]{(int) finalWidth, (int) finalHeight};
    }
}
