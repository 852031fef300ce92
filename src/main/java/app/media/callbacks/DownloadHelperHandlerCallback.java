/*
 * Turns handler messages for a DownloadHelper.e_2 owner into calls on the owner's d: message 0
 * calls onMediaPrepared and message 1 calls onMediaPreparationFailed. If onMediaPrepared throws an
 * ExoPlaybackException, the error is wrapped and posted back as message 1, so both kinds of
 * failure end in the same branch.
 */
package app.media.callbacks;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class DownloadHelperHandlerCallback implements Handler.Callback {
    public final DownloadHelper.e_2 owner;

    public DownloadHelperHandlerCallback(DownloadHelper.e_2 owner) {
        this.owner = owner;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // Once m is true, every message is reported as unhandled. Branch 1 sets m, so after the
        // first failure any later message stops here.
        if (this.owner.m) {
            return false;
        }
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            DownloadHelper.e_2 owner = this.owner;
            if (!owner.m) {
                owner.m = true;
                // Message 3 is sent to j before the failure is reported to d.
                owner.j.sendEmptyMessage(3);
            }
            this.owner.d.onMediaPreparationFailed((IOException) Util.castNonNull(message.obj));
            return true;
        }
        try {
            this.owner.d.onMediaPrepared();
            return true;
        } catch (ExoPlaybackException e) {
            // The error is posted rather than handled inline, so it comes back through this
            // callback as message 1 and sets m on the way.
            this.owner.h.obtainMessage(1, new IOException(e)).sendToTarget();
            return true;
        }
    }
}
