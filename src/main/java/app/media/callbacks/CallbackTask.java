package app.media.callbacks;

import android.widget.Toast;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.toon.novel.ease.R;

import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

// Runs one of several deferred callbacks, chosen by kind.
public final class CallbackTask implements Runnable {
    /**
     * Picks the branch in run(). Target and argument must have the types that branch casts to, or
     * run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        // 0 reports a prepared DownloadHelper. 1 sends a codec error through the dispatcher. 2
        // toasts the message on the picture selector's fragment. Any other value handles a failed
        // upload on BeldaVikEditActivity.
        switch (i) {
            case 0: {
                DownloadHelper helper = (DownloadHelper) target;
                DownloadHelper.Callback callback = (DownloadHelper.Callback) argument;
                DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
                // A null helper throws before the callback is reached.
                Objects.requireNonNull(helper);
                callback.onPrepared(helper);
                return;
            }
            case 1: {
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                Exception exception = (Exception) argument;
                // The dispatcher hands the error to its listener on its handler's thread; with no
                // handler it does nothing.
                dispatcher.videoCodecError(exception);
                return;
            }
            case 2:
                Toast.makeText(((androidx.fragment.app.Fragment) target).requireContext(), (String) argument, 0).show();
                return;
            default: {
                BeldaVikEditActivity activity = (BeldaVikEditActivity) target;
                Throwable th = (Throwable) argument;
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                Objects.requireNonNull(activity);
                // The failure is logged before any toast. The message may be null.
                EventReporter.logEvent("dialog_novel_upload_image_and_audios_failed", "message", th.getMessage());
                // Only the exact message "file is invalid" gets its own string and a long toast.
                // Any other message, including null, gets the short generic one.
                if ("file is invalid".equals(th.getMessage())) {
                    Toast.makeText(activity, R.string.ai7, 1).show();
                    return;
                } else {
                    Toast.makeText(activity, R.string.bg4, 0).show();
                    return;
                }
            }
        }
    }
}
