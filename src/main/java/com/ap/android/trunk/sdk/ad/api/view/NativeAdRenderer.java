package com.ap.android.trunk.sdk.ad.api.view;

import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.disclaimer.DisclaimerView;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdChecker;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererA;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererD;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererB;
import com.ap.android.trunk.sdk.ad.nativeview.NativeAdRendererC;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ViewUtils;

import java.util.ArrayList;

public final class NativeAdRenderer {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public AdActionTracker listener;
    private APIBaseAD ad;
    public Context context;

    private int screenHeight;
    private int screenWidth;

    public View rootView;
    public ViewGroup adContainer;
    public ImageView mainImage;
    public ViewGroup bottomContainer;
    public ViewGroup topContainer;
    public ViewGroup mediaContainer;
    public ViewGroup footerContainer;

    public NativeAdRenderer(Context context, APIBaseAD ad, AdActionTracker listener) {
        this.ad = ad;
        this.context = context;
        this.listener = listener;
        screenHeight = CoreUtils.getScreenHeight(this.context);
        screenWidth = CoreUtils.getScreenWidth(this.context);
    }

    private View inflateCachedView(ViewGroup parentView) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parentView, false);
            this.adContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.mainImage = (ImageView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            mainImage.setImageBitmap(APAdUIHelper.getPlaceholderBitmap());
            listener.bind(mainImage);
            this.bottomContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.topContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.mediaContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.footerContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.rootView = rootView;
            render();
        }

        return rootView;
    }

    private View inflateView(ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), parentView, false);
        this.adContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.mainImage = (ImageView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        mainImage.setImageBitmap(APAdUIHelper.getPlaceholderBitmap());
        listener.bind(mainImage);
        this.bottomContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.topContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.mediaContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.footerContainer = (ViewGroup) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        return rootView;
    }


    public final void render() {
        try {
            Bitmap bitmap = ad.imageBitmap;
            ArrayList<ViewGroup> views = new ArrayList<>();
            views.add(bottomContainer);
            views.add(topContainer);

            NativeAd2 nad = new NativeAd2(ad.getTitle(), ad.getDescription(),
                    ad.getIconUrl(), ad.getImageUrl(),
                    ad.iconBitmap, ad.imageBitmap,
                    ad.getRandomRating(), 0L,
                    ad.getAdStyle() != null, ad.getButtonText());
            nad.material = ad.getAdStyle();
            nad.landingUrl = ad.getLandingUrl();
            NativeAdChecker checker = new NativeAdChecker(nad);
            mainImage.setVisibility(View.VISIBLE);
            if (checker.isSplitLayout()) {
                ImageView blurMainImage = new ImageView(context);
                blurMainImage.setImageBitmap(bitmap);

                float coefficient = (float) screenWidth / (float) bitmap.getWidth();
                int realHeight = (int) bitmap.getHeight();
                int scaledHeight = Math.round(realHeight * coefficient);
                blurMainImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, scaledHeight));

                float availableHeight = screenHeight - scaledHeight;

                // ratio of the scaled image height to the height left for the banner
                float rate = (float) ((float) scaledHeight * 1.0 / availableHeight);

                if (CoreUtils.isActivityPortrait(context)) {
                    if (rate >= 0 && rate < 0.8) {
                        layoutWithBanner(new NativeAdRendererA(context, nad).getView(topContainer), (int) availableHeight, blurMainImage, scaledHeight, nad);
                    } else if (rate >= 0.8 && rate < 1.5) {
                        layoutWithBanner(new NativeAdRendererB(context, nad).getView(topContainer), (int) availableHeight, blurMainImage, scaledHeight, nad);
                    } else if (rate >= 1.5 && rate < 2.6) {
                        layoutWithBanner(new NativeAdRendererC(context, nad).getView(topContainer), (int) availableHeight, blurMainImage, scaledHeight, nad);
                    } else {
                        View mediaView = new NativeAdRendererD(context, nad).getView(mediaContainer);
                        View topView = CoreUtils.heavyDrawViewByAspectRation(bitmap, screenWidth, screenHeight);
                        layoutSplit(topView, mediaView, nad);
                    }
                } else {
                    View mediaView = new NativeAdRendererD(context, nad).getView(mediaContainer);
                    View topView = CoreUtils.heavyDrawViewByAspectRation(bitmap, screenWidth, screenHeight);
                    layoutSplit(topView, mediaView, nad);
                }
            } else {
                bottomContainer.addView(createImageLayout(bitmap));
                bottomContainer.addView(APAdUIHelper.createLabelView(false), APAdUIHelper.getLabelLayoutParams());
                DisclaimerView.showWithOffset(context, bottomContainer, false, 0, nad);
            }
            for (View view : views) {
                ad.registerView(adContainer, view);
            }
        } catch (Throwable throwable) {
            LogUtils.w(TAG, "", throwable);
            CoreUtils.handleExceptions(throwable);
        }
    }

    private View createImageLayout(Bitmap bitmap) {
        FrameLayout container = new FrameLayout(context);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float coefficient = (float) screenWidth / (float) bitmap.getWidth();
        int realHeight = (int) bitmap.getHeight();
        int scaledHeight = Math.round(realHeight * coefficient);

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, scaledHeight));
        imageView.setImageBitmap(bitmap);
        container.addView(imageView);
        return container;
    }

    private void layoutWithBanner(View realView,
                                  int availableHeight, final ImageView blurMainImage, final int blurMainImageHeight,
                                  NativeAd2 nad) {
        topContainer.setBackgroundColor(Color.WHITE);
        topContainer.addView(realView);
        topContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, availableHeight);
        topContainer.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, blurMainImageHeight);
        bottomContainer.setLayoutParams(params1);
        bottomContainer.addView(blurMainImage);
        bottomContainer.addView(APAdUIHelper.createLabelView(false), APAdUIHelper.getLabelLayoutParams());
        DisclaimerView.showWithOffset(context, bottomContainer, false, 0, nad);
    }

    private void layoutSplit(View topView, View mediaView, NativeAd2 nad) {
        footerContainer.setVisibility(View.VISIBLE);
        mediaContainer.setVisibility(View.VISIBLE);

        bottomContainer.addView(topView);
        mediaContainer.addView(mediaView);

        footerContainer.addView(APAdUIHelper.createLabelView(false));
        DisclaimerView.showWithOffset(context, bottomContainer, false, ViewUtils.getMeasuredHeight(mediaView), nad);
    }

}
