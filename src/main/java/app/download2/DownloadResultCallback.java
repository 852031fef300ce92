/*
 * Acts on the unlock-cost quote before the selected episodes are downloaded. If no points are
 * needed and the ticket balance covers the tickets, it spends the tickets when there are any, then
 * calls downloadSelected on the activity. Otherwise it opens EpisodeDownloadDialog with the
 * contentId, episode ids and checked count, but only while the activity is resumed. A
 * non-successful response or missing data shows a toast with the server message or a fallback
 * string.
 */
package app.download2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.toon.novel.ease.R;

import app.audio.source.LogMessageSupplier;
import app.callback4.ResultCallback;
import app.comment.input.ActivityActionCallback;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringSupplier;

import java.util.Objects;

import mobi.renvitec.home.bookshelf.ContentDownloadActivity;
import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.home.bookshelf.EpisodeUnlockResponse;

public final class DownloadResultCallback implements ResultCallback {
    public final ContentDownloadActivity activity;
    /**
     * Built by the caller; only its toString() is sent, both to requestDownload and to the dialog
     * arguments.
     */
    public final StringBuilder episodeIds;
    public final int checkedCount;


    @Override
    public final void onResult(Object obj) {
        final ContentDownloadActivity contentDownloadActivity = this.activity;
        final StringBuilder sb = this.episodeIds;
        final int checkedCount = this.checkedCount;
        final EpisodeUnlockResponse result = (EpisodeUnlockResponse) obj;
        Objects.requireNonNull(contentDownloadActivity);
        if (ApiRequests.isSuccessResponse(result)) {
            EpisodeUnlockResponse.EpisodeUnlockInfo data = result.data;
            if (data != null) {
                // For example: needPointCount 0, needTicketCount 2, balance 5 requests the ticket
                // download and then downloads. needTicketCount 0 skips the request. needPointCount
                // 10 falls through to the dialog.
                if (data.needPointCount <= 0
                        && data.needTicketCount <= data.downloadTicketBalance) {
                    if (data.needTicketCount > 0) {
                        EpisodeDownloadDialog.EpisodeDownloader.requestDownload(contentDownloadActivity.contentId, sb.toString(), 1, ActivityActionCallback.ON_DOWNLOAD);
                    }
                    contentDownloadActivity.downloadSelected();
                    return;
                }
                // Showing a fragment after the activity has saved its state throws
                // IllegalStateException. The dialog is therefore opened only in RESUMED.
                if (contentDownloadActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    int contentId = contentDownloadActivity.contentId;
                    int fragmentFlags = EpisodeDownloadDialog.FLAGS;
                    Bundle arguments = new Bundle();
                    // The dialog receives the content, the joined episode ids and the checked
                    // count under these three keys.
                    arguments.putInt("contentId", contentId);
                    arguments.putString("episodeIds", sb.toString());
                    arguments.putInt("checkedCount", checkedCount);
                    EpisodeDownloadDialog fragment = new EpisodeDownloadDialog();
                    fragment.setArguments(arguments);
                    fragment.show(contentDownloadActivity.getSupportFragmentManager(), "ContentDownloadOperationFragment");
                    return;
                }
                // When not resumed, the quote is dropped after a debug log and the user sees
                // nothing.
                app.diagnostics2.DebugLog.d("ContentDownload", LogMessageSupplier.notResumedInstance);
                return;
            }
        }
        // Reached for a non-successful response or null data. The fallback ar_ text is replaced by
        // result.message when the server sent one.
        String string = contentDownloadActivity.getString(R.string.ar_);
        if (!(result == null || result.message == null)) {
            string = result.message;
        }
        ToastCompat.createShort(string).show();
        app.diagnostics2.DebugLog.d("ContentDownload", new StringSupplier(string, 1));
    }

    public DownloadResultCallback(ContentDownloadActivity contentDownloadActivity, StringBuilder sb, int checkedCount) {
        this.activity = contentDownloadActivity;
        this.episodeIds = sb;
        this.checkedCount = checkedCount;
    }
}
