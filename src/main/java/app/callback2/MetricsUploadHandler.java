package app.callback2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.StringBuilders;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.download.DownloadManager2;
import app.splitinstall.SplitUtils;
import app.upload.QiniuUploader;
import app.upload.RemoteParams;
import app.upload.UploadStatsListener;
import app.util2.ConditionalSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Serves two roles, and the three fields are cast by role. apply expects a SQLiteEventStore, a Map
 * of dropped counts and a ClientMetrics.Builder. complete expects a QiniuUploader, an
 * UploadStatsListener and a Zone that may be null.
 */
public final class MetricsUploadHandler implements SQLiteEventStore.Function, UpCompletionHandler {
    public final Object owner;
    public final Object dropCounts;
    public final Object target;

    // Builds client metrics from the cursor of dropped-event counts per log source.
    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) this.owner;
        Map map = (Map) this.dropCounts;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        Objects.requireNonNull(sQLiteEventStore);
        // Cursor columns are the log source name, the drop reason number and the dropped-event
        // count, in that order.
        while (cursor.moveToNext()) {
            String string = cursor.getString(0);
            int i = cursor.getInt(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            if (i == reason.getNumber()) {
                // stays REASON_UNKNOWN
            } else if (i == LogEventDropped.Reason.MESSAGE_TOO_OLD.getNumber()) {
                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
            } else if (i == LogEventDropped.Reason.CACHE_FULL.getNumber()) {
                reason = LogEventDropped.Reason.CACHE_FULL;
            } else if (i == LogEventDropped.Reason.PAYLOAD_TOO_BIG.getNumber()) {
                reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
            } else if (i == LogEventDropped.Reason.MAX_RETRIES_REACHED.getNumber()) {
                reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
            } else if (i == LogEventDropped.Reason.INVALID_PAYLOD.getNumber()) {
                reason = LogEventDropped.Reason.INVALID_PAYLOD;
            } else if (i == LogEventDropped.Reason.SERVER_ERROR.getNumber()) {
                reason = LogEventDropped.Reason.SERVER_ERROR;
            } else {
                // Reason numbers with no match are logged and still counted as REASON_UNKNOWN
                // rather than skipped.
                Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(i));
            }
            long j = cursor.getLong(2);
            // Groups rows by log source. The map comes from the caller, so entries already in it
            // are kept and appended to.
            if (!map.containsKey(string)) {
                map.put(string, new ArrayList());
            }
            ((List) map.get(string)).add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(j).build());
        }
        // Adds one LogSourceMetrics per source, in the map's iteration order.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource((String) entry.getKey()).setLogEventDroppedList((List) entry.getValue()).build());
        }
        // The current wall-clock time becomes the window end. The window start is the stored last
        // upload time.
        long time = sQLiteEventStore.wallClock.getTime();
        SQLiteDatabase db = sQLiteEventStore.getDb();
        // endTransaction runs in finally, so the transaction is closed even if the query throws.
        // The exception still propagates.
        db.beginTransaction();
        TimeWindow timeWindow = null;
        try {
            timeWindow = (TimeWindow) SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new TimeWindowCursorMapper(time));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        builder.setWindow(timeWindow);
        GlobalMetrics.Builder globalBuilder = GlobalMetrics.newBuilder();
        StorageMetrics.Builder storageBuilder = StorageMetrics.newBuilder();
        // Current cache size is page_count times page_size. For example, 100 pages of 4096 bytes
        // gives 409600 bytes. The maximum is taken from EventStoreConfig.DEFAULT, which is cast to
        // EventStoreConfigImpl.
        long pageCount = sQLiteEventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
        builder.setGlobalMetrics(globalBuilder.setStorageMetrics(storageBuilder.setCurrentCacheSizeBytes(sQLiteEventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount).setMaxCacheSizeBytes(((EventStoreConfigImpl) EventStoreConfig.DEFAULT).maxStorageSizeInBytes).build()).build());
        builder.setAppNamespace(sQLiteEventStore.packageName.get());
        return builder.build();
    }

    // Reports the upload result together with the zone that was used.
    @Override
    public void complete(String name, ResponseInfo info, JSONObject res) {
        QiniuUploader uploader = (QiniuUploader) this.owner;
        UploadStatsListener uploadListener = (UploadStatsListener) this.dropCounts;
        Zone zone = (Zone) this.target;
        QiniuUploader defaultUploader = QiniuUploader.instance;
        SplitUtils.checkParameterNotNull(uploader, "this$0");
        SplitUtils.checkParameterNotNull(uploadListener, "$listenerWithReporter");
        SplitUtils.checkParameterNotNull(name, "<anonymous parameter 0>");
        SplitUtils.checkParameterNotNull(info, "info");
        DownloadManager2.Result result = new DownloadManager2.Result(info.isOK());
        // The zone description is chosen by whether zone is null.
        result.setPath(ConditionalSelector.INSTANCE.select(zone == null, "auto zone", "fixed zone: " + zone));
        // The error text is set only on failure, so message stays unset for a successful upload.
        if (!info.isOK()) {
            StringBuilder builder = StringBuilders.create("error: ");
            builder.append(info.error);
            builder.append(", msg: ");
            builder.append(info.message);
            result.setMessage(builder.toString());
        }
        RemoteParams remoteParams = uploader.getParams();
        result.setUrl(remoteParams.getRemotePath());
        // mimeType carries the token's domain name and url carries the remote path.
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
