/*
 * Runs one DownloadTask as a download2.DownloadTask over an OkHttpClient. buildRequest makes a GET
 * request from the task key for each route, and handleResponse checks and stores the body. Results
 * go to the callback emitter, which must be set before a response or error arrives. Success emits
 * the task and completes; a failed check emits one error and logs a
 * "multiline_file_download_error" event.
 */
package cache.download;

import android.text.TextUtils;

import app.diagnostics2.DebugLog;

import app.buffer.CollectionUtils2;
import app.contribution3.ActionSupplier;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import download2.Route;

import mobi.renvitec.common.event.EventReporter;

import io.reactivex.ObservableEmitter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class FileDownloadRequest extends download2.DownloadTask {

    public static final int DEFAULT_FLAG = 0;
    public ObservableEmitter<DownloadTask> callback;
    public DownloadTask task;

    public FileDownloadRequest(OkHttpClient httpClient, DownloadTask task) {
        super(httpClient);
        this.task = task;
        // buildRequest turns task.key into a URL through each route.
    }

    @Override
    public Request buildRequest(Route<?> route) {
        // An empty URL from the route returns null instead of a request.
        String url = route.buildUrl(task.key);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            return builder.build();
        } catch (Exception e) {
            DebugLog.d("download", new ActionSupplier(e, url, 1));
            return null;
        }
    }

    @Override
    public void handleResponse(Response httpResponse) throws IOException {
        ResponseBody body = httpResponse.body();
        if (body == null) {
            onError(new IllegalStateException("empty body"));
            return;
        }
        // The whole body is read into memory because the same bytes are both hashed and written.
        byte[] bodyBytes = body.bytes();
        // Checked only when the task is not finished and url holds a value. The comparison ignores
        // case, so an upper-case hex digest still matches.
        if (!task.finished && StringUtils2.isNotEmpty(task.url) && !task.url.equalsIgnoreCase(CollectionUtils2.md5(bodyBytes))) {
            Objects.requireNonNull(task);
            callback.onError(new RuntimeException("file md5 not expected of url " + task.key));
            String key = task.key;
            EventReporter.logEvent(AppHelper.getApplication(), "multiline_file_download_error",
                    androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("message", "md5 not match"), new kotlin.Pair<>("url", key)));
            return;
        }

        File file = new File(task.path);
        //create folder
        File folder = file.getParentFile();
        // A missing parent directory is created; if that fails, the task fails before any file is
        // opened.
        if (folder!=null && !folder.isDirectory()) {
            boolean success = folder.mkdirs();
            if (!success) {
                String message = "filed to create folder on path " + folder.getAbsolutePath();
                callback.onError(new RuntimeException(message));
                String key = task.key;
                EventReporter.logEvent(AppHelper.getApplication(), "multiline_file_download_error",
                        androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("message", message), new kotlin.Pair<>("url", key)));
                return;
            }
        }

        // Overwrites any existing file; the stream is closed even if write throws.
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(bodyBytes);
        } finally {
            output.close();
        }
        httpResponse.close();
        Objects.requireNonNull(task);
        // Emitted only after the file is fully written and closed.
        callback.onNext(task);
        callback.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Passes the error to the callback emitter unchanged.
        callback.onError(e);
        String message = e.getMessage();
        if (message != null && message.contains("SocketTimeout")) {
            Objects.requireNonNull(task);
        } else {
            Objects.requireNonNull(task);
        }
    }
}
