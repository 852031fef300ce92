/*
 * Upload completion callback that turns the upload outcome into a result record and hands it to
 * the listener: it labels the zone mode, attaches an error text on failure, copies the remote path
 * and token domain from the uploader's parameters, then calls onResult.
 */
package app.callback2;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.download.DownloadManager2;
import app.splitinstall.SplitUtils;
import app.upload.QiniuUploader;
import app.upload.RemoteParams;
import app.upload.UploadStatsListener;
import app.util2.ConditionalSelector;

import org.json.JSONObject;

/**
 * The three fields are untyped and cast in complete to the uploader, the result listener and the
 * zone, so the constructor's argument order must match those casts.
 */
public final class MetricsUploadHandler implements UpCompletionHandler {
    public final Object owner;
    public final Object dropCounts;
    public final Object target;

    // The apply role (SQLiteEventStore.Function building ClientMetrics) is datatransport's own internals, reaching members it keeps private; no app file calls it: dropped.

    // Reports the upload result together with the zone that was used.
    @Override
    public void complete(String name, ResponseInfo info, JSONObject res) {
        QiniuUploader uploader = (QiniuUploader) this.owner;
        UploadStatsListener uploadListener = (UploadStatsListener) this.dropCounts;
        Zone zone = (Zone) this.target;
        QiniuUploader.Companion defaultUploader = QiniuUploader.Companion;
        SplitUtils.checkParameterNotNull(uploader, "this$0");
        SplitUtils.checkParameterNotNull(uploadListener, "$listenerWithReporter");
        SplitUtils.checkParameterNotNull(name, "<anonymous parameter 0>");
        SplitUtils.checkParameterNotNull(info, "info");
        DownloadManager2.Result result = new DownloadManager2.Result(info.isOK());
        // A null zone is reported as "auto zone"; otherwise the zone's string form follows "fixed
        // zone: ".
        result.setPath(ConditionalSelector.INSTANCE.select(zone == null, "auto zone", "fixed zone: " + zone));
        // Only failed uploads get a message, built as "error: <error>, msg: <whole response>".
        if (!info.isOK()) {
            StringBuilder builder = new StringBuilder("error: ");
            builder.append(info.error);
            builder.append(", msg: ");
            builder.append(info);
            result.setMessage(builder.toString());
        }
        RemoteParams remoteParams = uploader.getParams();
        result.setUrl(remoteParams.getRemotePath());
        // The token item's domain name is placed in the mime-type slot of the result.
        result.setMimeType(remoteParams.getTokenItem().domainName);
        uploadListener.onResult(result);
        new QiniuUploader.ZoneResultMessage(zone, result);
    }

    public MetricsUploadHandler(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.dropCounts = obj2;
        this.target = obj3;
    }
}
