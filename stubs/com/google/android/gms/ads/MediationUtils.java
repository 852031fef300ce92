// Stand-in for Google Mobile Ads (play-services-ads 20+), which no registry here serves (19.0.1,
// the served version, lacks this API). Only the members the app calls. There are no ads: every
// load reports "no fill" (error code 3) to its callback, and no ad object is ever created.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.List;

public final class MediationUtils {
    private MediationUtils() {
    }

    /** The largest candidate that fits inside the given size, or null when none fits. */
    public static AdSize findClosestSize(Context context, AdSize original, List<AdSize> potentials) {
        AdSize best = null;
        for (AdSize candidate : potentials) {
            if (candidate.getWidth() > original.getWidth() || candidate.getHeight() > original.getHeight()) {
                continue;
            }
            if (best == null || candidate.getWidth() * candidate.getHeight() > best.getWidth() * best.getHeight()) {
                best = candidate;
            }
        }
        return best;
    }
}
