// Stand-in for the Vg video ad SDK (com.apd.sdk.c2s.vg.show), which no registry here serves.
// Only the members the app calls. There are no ads: init fails, every load fails, nothing can play.
package com.apd.sdk.c2s.vg.show;

public class AdConfig {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
