/*
 * Forwards upload progress from the Qiniu SDK's UpProgressHandler to an inner listener along with
 * the total byte count, leaving out the final complete report.
 */
package app.upload;

import com.qiniu.android.storage.UpProgressHandler;

import app.splitinstall.SplitUtils;

public final class UploadProgressForwarder implements UpProgressHandler {
    public final UploadStatsListener listener;
    /**
     * Fixed at construction and sent unchanged with every update.
     */
    public final long totalBytes;

    public UploadProgressForwarder(UploadStatsListener uploadStatsListener, long totalBytes) {
        this.listener = uploadStatsListener;
        this.totalBytes = totalBytes;
    }

    @Override // com.qiniu.android.storage.UpProgressHandler
    public final void progress(String str, double percent) {
        UploadStatsListener uploadStatsListener = this.listener;
        long totalBytes = this.totalBytes;
        SplitUtils.checkParameterNotNull(uploadStatsListener, "$listenerWithReporter");
        // Progress of 1.0 or more is not forwarded. For example, 0.5 reaches the listener but 1.0
        // does not. A null inner listener also skips the update.
        if (!(percent >= 1.0d) && uploadStatsListener.listener != null) {
            uploadStatsListener.listener.onProgress(percent, totalBytes);
        }
    }
}
