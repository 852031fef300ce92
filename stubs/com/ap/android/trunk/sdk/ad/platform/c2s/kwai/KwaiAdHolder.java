/* Stand-in for the AP ad SDK's adapter to the Kwai ad SDK (neither is served by a registry): only the
 * members the tree calls. There is no Kwai SDK here, so every load fails with "no ad". */
package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class KwaiAdHolder {
    public interface KwaiAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShown();

        void onAdClicked();
    }

    private final String placementId;

    public KwaiAdHolder(String placementId) {
        this.placementId = placementId;
    }

    public void load(KwaiAdListener listener) {
        if (listener != null) {
            listener.onAdFailed("no ad: the Kwai SDK is not available");
        }
    }

    /** Nothing loads, so there is no ad to bind. */
    public void bindViews(ViewGroup container, List<View> clickViews) {
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public void destroy() {
    }
}
