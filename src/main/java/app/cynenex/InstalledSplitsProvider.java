/*
 * Implements zzq by returning a new HashSet copy of the SplitCompat's c collection. The copy is
 * made while holding c's monitor, so callers get a snapshot they can change without touching c.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.zzq;

import java.util.HashSet;
import java.util.Set;

public final class InstalledSplitsProvider implements zzq {

    public final SplitCompat compat;

    public InstalledSplitsProvider(SplitCompat compat) {
        this.compat = compat;
    }

    @Override
    public final Set zza() {
        SplitCompat compat = this.compat;
        synchronized (compat.c) {
            return new HashSet(compat.c);
        }
    }
}
