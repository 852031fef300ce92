package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.activity.APInterstitialActivity;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.api.WebViewHelper;
import com.ap.android.trunk.sdk.ad.interstitial.view.WebInterstitialView;
import com.ap.android.trunk.sdk.ad.utils.ActivityUtils;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;

import java.util.UUID;

public final class WebInterstitialAdDisplay {
	private final Activity activity;
	private final String adId;
	private final String slotId;
	public boolean exposed;

	public WebInterstitialAdDisplay(Activity activity, String adId, String slotId) {
		this.activity = activity;
		this.adId = adId;
		this.slotId = slotId;
	}

	public final void showAd(String url, final InterstitialListener2 listener) {
		try {
			final String token = UUID.randomUUID().toString();
			FrameLayout container = new FrameLayout(this.activity);
			ExposureTrackView exposureTrackView = new ExposureTrackView(this.activity, container, StringDecoder.decode(new byte[]{}, new byte[]{}));
			exposureTrackView.setShouldCheckExposureState(true);
			exposureTrackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
				@Override
				public final void onShown() {

				}

				@Override
				public final void onHidden() {

				}

				@Override
				public final void onFocusChanged(boolean isFocus) {

				}

				@Override
				public final void onExposed(View view) {
					if (!WebInterstitialAdDisplay.this.exposed) {
						WebInterstitialAdDisplay.this.exposed = true;
						listener.onAdExposed(view);
					}
				}
			});
			WebInterstitialView interstitialView = new WebInterstitialView(this.activity, url, this.adId, listener);
			String adId = this.adId;
			String slotId = this.slotId;
			final InterstitialListener2 listener2 = listener;
			AdActionTracker actionTracker = new AdActionTracker(adId, slotId, new AdActionTracker.AdActionListener() {
				@Override
				public final void onAction(ViewLayoutInfo viewLayoutInfo) {
					listener2.onAdClosed(viewLayoutInfo);
					APInterstitialActivity.close(token);
				}
			});
			if (interstitialView.rootView == null) {
				WebView webView;
				Context context = interstitialView.context;
				int layoutId = IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				View inflateView = LayoutInflater.from(context).inflate(layoutId, container, false);

				int adImageId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.adImage = (ImageView) inflateView.findViewById(adImageId);
				interstitialView.adImage.setImageBitmap(APAdUIHelper.getCloseIconBitmap());

				int countdownViewId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.countdownText = (TextView) inflateView.findViewById(countdownViewId);

				int webViewId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				webView = interstitialView.webView = (WebView) inflateView.findViewById(webViewId);
				WebViewHelper.setupWebView(context, webView, interstitialView.adUrl, new WebInterstitialView.WebInterstitialCallback(interstitialView));

				interstitialView.rootView = inflateView;
				interstitialView.startCountdown();
				actionTracker.bind(interstitialView.adImage);
			}

			View rootView = interstitialView.rootView;
			CoreUtils.removeSelfFromParent(rootView);
			container.addView(exposureTrackView);
			container.addView(rootView, -1, -1);

			if (!ActivityUtils.isActivityAlive(this.activity)) {
				listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
			APInterstitialActivity.show(this.activity, token, container);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			}
		}
	}
}
