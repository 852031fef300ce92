package com.ap.android.trunk.sdk.ad.api.disclaimer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.config.AdMaterial;
import com.ap.android.trunk.sdk.ad.a.AdInfo;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.widget.AdDialog;
import com.ap.android.trunk.sdk.ad.widget.StrokedTextView;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;

public final class DisclaimerView {
    public static void show(Context context, ViewGroup viewGroup, boolean isTopVisible, NativeAd2 nativeAd2) {
        showWithOffset(context, viewGroup, isTopVisible, 0, nativeAd2);
    }

    public static void showWithOffset(final Context context, ViewGroup viewGroup, boolean isTopVisible, int offset, final NativeAd2 nativeAd2) {
        try {
            if (nativeAd2.showDisclaimer && nativeAd2.material != null) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setTag(StringDecoder.decode(new byte[] {}, new byte[] {}));
                StrokedTextView strokedTextView = new StrokedTextView(context);
                strokedTextView.setAutoLinkMask(1);
                strokedTextView.setTextSize(10.0f);
                strokedTextView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, new byte[] {})));
                strokedTextView.setStrokeColor(Color.parseColor(StringDecoder.decode(new byte[] {}, new byte[] {})));
                String format = String.format(context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {}))), nativeAd2.material.title);
                String format2 = String.format(context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {}))), nativeAd2.material.content);
                String format3 = String.format(context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {}))), nativeAd2.material.logo);
                String string = context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
                String string2 = context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
                String string3 = context.getString(IdentifierGetter.getStringIdentifier(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
                Spanned fromHtml = Html.fromHtml(String.format(StringDecoder.decode(new byte[] {}, new byte[] {}), format, format2, format3, string, string2, string3));
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fromHtml);
                URLSpan[] uRLSpanArr = spannableStringBuilder.getSpans(0, fromHtml.length(), URLSpan.class);
                for (int i = 0; i < uRLSpanArr.length; i++) {
                    URLSpan uRLSpan = uRLSpanArr[i];
                    int spanStart = spannableStringBuilder.getSpanStart(uRLSpan);
                    int spanEnd = spannableStringBuilder.getSpanEnd(uRLSpan);
                    int spanFlags = spannableStringBuilder.getSpanFlags(uRLSpan);
                    spannableStringBuilder.setSpan(new LinkSpan2(i, nativeAd2), spanStart, spanEnd, spanFlags);
                    spannableStringBuilder.removeSpan(uRLSpan);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {}, new byte[] {}))), spanStart, spanEnd, spanFlags);
                }
                strokedTextView.setRichText(spannableStringBuilder);
                strokedTextView.setMovementMethod(LinkMovementMethod.getInstance());
                frameLayout.setPadding(DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f));
                frameLayout.addView(strokedTextView);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[] {}, new byte[] {})));
                gradientDrawable.setCornerRadii(new float[] {DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f), DisplayUtils.dpToPx(context, 5.0f)});
                frameLayout.setBackground(gradientDrawable);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.gravity = isTopVisible ? 48 : 80;
                layoutParams.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(context, 10.0f);
                if (isTopVisible) {
                    layoutParams.topMargin = DisplayUtils.dpToPx(context, 50.0f);
                }
                if (offset > 0) {
                    layoutParams.bottomMargin = DisplayUtils.dpToPx(context, 10.0f) + offset;
                } else {
                    layoutParams.bottomMargin = DisplayUtils.dpToPx(context, 10.0f);
                }
                viewGroup.addView(frameLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class LinkSpan2 extends ClickableSpan {
        private int index;
        private NativeAd2 nativeAd;

        public LinkSpan2(int i, NativeAd2 nativeAd2) {
            this.index = i;
            this.nativeAd = nativeAd2;
        }

        @Override
        public final void onClick(View view) {
            AdInfo adInfo = new AdInfo();
            AdMaterial adMaterial = this.nativeAd.material;
            adInfo.title = adMaterial.title;
            adInfo.imageUrl = adMaterial.logo;
            adInfo.url = adMaterial.content;
            adInfo.size = adMaterial.expireTime;
            adInfo.packageName = adMaterial.buttonText;
            adInfo.desc = adMaterial.url;
            adInfo.md5 = adMaterial.packageName;
            AdDialog.show(AppLifecycleTracker.getCurrentlyResumedActivity(), adInfo, this.index, false, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
    }
}
