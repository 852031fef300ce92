/*
 * Runnable that calls zzk on the given SplitCompat's a field and silently drops any Exception
 * thrown.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.SplitCompat;

public final class CyneNexInitTask implements Runnable {

    public final SplitCompat compat;

    public CyneNexInitTask(SplitCompat compat) {
        this.compat = compat;
    }

    @Override
    public final void run() {
        try {
            compat.a.zzk();
        } catch (Exception e) {
        }
    }
}
