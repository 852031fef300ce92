// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

/** A loaded native ad; this stand-in never loads one, so no instance exists. */
public abstract class NativeAd {
    public abstract String getAdTitle();

    public abstract String getAdBodyText();

    public abstract Double getAdStarRating();

    public abstract String getAdCallToActionText();

    public abstract void registerViewForInteraction(ViewGroup rootView, MediaView mediaView,
                                                    ImageView iconImageView, Collection<View> clickableViews);
}
