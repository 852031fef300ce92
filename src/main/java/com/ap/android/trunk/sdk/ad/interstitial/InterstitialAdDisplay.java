package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.activity.APInterstitialActivity;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.interstitial.view.ImageInterstitialView;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.utils.ActivityUtils;
import com.ap.android.trunk.sdk.ad.utils.AdActionTracker;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.UUID;

public class InterstitialAdDisplay {
	private static final String TAG = "";

	private final Activity       activity;
	private final String         slotId;
	private final String         adId;
	private boolean              exposed;

	public InterstitialAdDisplay(Activity activity, String slotId, String adId) {
		this.activity = activity;
		this.slotId = slotId;
		this.adId = adId;
	}

	public final void showAd(NativeAd2 nativeAd, final InterstitialListener2 listener) {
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
					if (!InterstitialAdDisplay.this.exposed) {
						InterstitialAdDisplay.this.exposed = true;
						listener.onAdExposed(view);
					}
				}
			});
			ImageInterstitialView interstitialView = new ImageInterstitialView(this.activity, nativeAd, this.adId, listener);
			if (CoreUtils.isEmpty(interstitialView)) {
				return;
			}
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
			View inflated;
			if (interstitialView.rootView == null) {
				interstitialView.closeButton = APAdUIHelper.createCloseButton(false);

				Context context = interstitialView.context;
				int layoutId = IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				inflated = LayoutInflater.from(context).inflate(layoutId, container, false);
				int adLayoutId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.contentLayout = (ViewGroup) inflated.findViewById(adLayoutId);
				int adImageId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.adImage = (ImageView) inflated.findViewById(adImageId);

				interstitialView.adImage.setImageBitmap(APAdUIHelper.getCloseIconBitmap());
				interstitialView.hideImage();

				int countdownId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.countdownText = (TextView) inflated.findViewById(countdownId);

				int headerId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.headerLayout = (ViewGroup) inflated.findViewById(headerId);

				int bannerId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.bannerLayout = (ViewGroup) inflated.findViewById(bannerId);

				int imageLayoutId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.imageLayout = (ViewGroup) inflated.findViewById(imageLayoutId);

				int landscapeId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.landscapeLayout = (ViewGroup) inflated.findViewById(landscapeId);

				int footerId = IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				interstitialView.footerLayout = (ViewGroup) inflated.findViewById(footerId);

				interstitialView.rootView = inflated;

				Bitmap bitmap = interstitialView.nativeAd.imageBitmap;
				if (bitmap != null) {
					interstitialView.showBitmap(bitmap);
				}

				interstitialView.startCountdown();
				actionTracker.bind(interstitialView.adImage);
			}
			inflated = interstitialView.rootView;
			CoreUtils.removeSelfFromParent(inflated);
			container.addView(inflated, -1, -1);

			container.addView(exposureTrackView);
			if (!ActivityUtils.isActivityAlive(this.activity)) {
				listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
			APInterstitialActivity.show(this.activity, token, container);
		} catch (Exception e) {
			LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
			if (listener != null) {
				listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			}
		}
	}
}
