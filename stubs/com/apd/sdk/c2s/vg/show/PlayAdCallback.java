// Stand-in for the Vg video ad SDK (com.apd.sdk.c2s.vg.show), which no registry here serves.
// Only the members the app calls. There are no ads: init fails, every load fails, nothing can play.
package com.apd.sdk.c2s.vg.show;

import com.apd.sdk.c2s.vg.show.error.VgException;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onError(String placementId, VgException e);
}
