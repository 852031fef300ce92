package com.ap.android.trunk.sdk.ad.nativeview;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.widget.ADRatingStarView;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

public final class NativeAdBinder {

  private Context context;
  private NativeAd2 adData;

  private RoundImageView imageView;
  private TextView titleView;
  private TextView descriptionView;
  private TextView footerView;
  private ADRatingStarView ratingView;
  private View rootView;

  private NativeAdBinder(Context context, NativeAd2 nativeAdInfo) {
    this.context = context;
    this.adData = nativeAdInfo;
  }

  public final void setImage(final Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
    imageView.setCornerRadius(7.0F);
  }


  private static void applyImageTo(NativeAdBinder binder, final Bitmap bitmap) {
    binder.setImage(bitmap);
  }

  private void bindData() {
    if (adData != null) {
      if (adData.iconBitmap != null) {
        setImage(adData.iconBitmap);
      } else {
        BitmapLoader.loadBitmap(adData.iconUrl, new BitmapLoader.BitmapCallback() {
          @Override
          public final void onLoaded(final Bitmap bitmap) {
            setImage(bitmap);
          }

          @Override
          public final void onFailure() {
          }
        });
      }
      titleView.setText(adData.title);
      descriptionView.setText(adData.description);
      footerView.setText(adData.actionText);
      ratingView.setRating(adData.rating);
    }
  }

  // inflates the ad layout and looks up its child views
  private View createView(ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), viewGroup, false);
    imageView = (RoundImageView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    descriptionView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    footerView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    ratingView = (ADRatingStarView) view.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    return view;
  }

  private View getView(ViewGroup viewGroup) {
    if (rootView == null) {
      View rootView = LayoutInflater.from(context).inflate(IdentifierGetter.getLayoutIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})), viewGroup, false);
      imageView = (RoundImageView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      titleView = (TextView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      descriptionView = (TextView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      footerView = (TextView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      ratingView = (ADRatingStarView) rootView.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
      this.rootView=rootView;
      if (this.adData != null) {
        if (adData.iconBitmap != null) {
          setImage(adData.iconBitmap);
        } else {
          BitmapLoader.loadBitmap(adData.iconUrl, new BitmapLoader.BitmapCallback() {
            @Override
            public final void onLoaded(final Bitmap bitmap) {
              setImage(bitmap);
            }

            @Override
            public final void onFailure() {
            }
          });
        }
        titleView.setText(adData.title);
        descriptionView.setText(adData.description);
        footerView.setText(adData.actionText);
        ratingView.setRating(adData.rating);
      }
    }
      return rootView;
    }
}
