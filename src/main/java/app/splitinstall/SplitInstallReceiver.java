/*
 * Broadcast receiver that forwards every received context and intent to the zzs object given at
 * construction, with no filtering of its own.
 */
package app.splitinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.splitinstall.internal.zzs;

public final class SplitInstallReceiver extends BroadcastReceiver {
    public final zzs installService;

    public SplitInstallReceiver(zzs installService) {
        this.installService = installService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.installService.a(context, intent);
    }
}
