package com.ap.android.trunk.sdk.ad.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;

import java.util.List;

public interface InterstitialListener2 {

    void onAdRendered(ViewGroup viewGroup, List<View> clickViews);

    void onAdClicked(ViewLayoutInfo viewLayoutInfo);

    /** The close button was tapped. */
    void onAdClosed(ViewLayoutInfo viewLayoutInfo);

    void onAdFailed(String reason);

    void onAdExposed(View view);
}
