package app.audio.source;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Predicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import app.util2.PrefsUtil;
import app.image.PicHostSelector;
import app.image.RouteConfig;
import app.buffer.CollectionUtils2;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.quality.ViewInflater;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

/**
 * HttpDataSource that races one request to the endpoint against staggered requests to backup
 * hosts, all fed to MgtHttpSubscriber. Whoever releases openLatch must first set connection or
 * openException, because open() reads only these after the wait.
 */
public class MgtHttpDataSource extends BaseDataSource implements HttpDataSource {

    // Shared scratch buffer for discarding skipped bytes.
    public static final byte[] SKIP_BUFFER = new byte[4096];
    public final Call.Factory callFactory;

    public final String endpoint;
    @Nullable
    public final Predicate<String> contentTypePredicate;
    @Nullable
    public final RequestProperties defaultRequestProperties;
    public final RequestProperties requestProperties;
    public final CacheControl bodyFactory;

    /**
     * Starts with zero permits, so open() blocks until the subscriber releases one.
     */
    public final Semaphore openLatch;
    public HttpDataSourceException openException;

    public Response connection;
    public InputStream inputStream;
    public boolean opened;
    public int responseCode;

    public long bytesSkipped;
    public long bytesRead;

    public DataSpec dataSpec;
    public long readOffset;
    public long contentLength;

    public List<String> hosts;
    public Disposable pendingCall;

    /**
     * Creates an instance.
     */
    public MgtHttpDataSource(Call.Factory callFactory,
                                    String url,
                                    @Nullable Predicate<String> contentTypePredicate,
                                    CacheControl bodyFactory,
                                    @Nullable RequestProperties defaultRequestProperties){
        super(/* isNetwork= */ true);
        this.callFactory = Assertions.checkNotNull(callFactory);
        this.endpoint = url;
        this.contentTypePredicate = contentTypePredicate;
        this.bodyFactory = bodyFactory;
        this.defaultRequestProperties = defaultRequestProperties;
        this.requestProperties = new RequestProperties();
        this.openLatch = new Semaphore(0);
    }

    // HttpDataSource implementation.

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public void clearRequestProperty(String name) {
        Assertions.checkNotNull(name);
        requestProperties.remove(name);
    }

    @Override
    public void close() throws HttpDataSourceException {
        // The transfer is ended only once per successful open, so a second close() is harmless.
        if (opened) {
            opened = false;
            transferEnded();
            Util.closeQuietly(connection);
            connection = null;
            inputStream = null;
        }
        // Cancel a pending request.
        if(pendingCall != null && !pendingCall.isDisposed()){
            pendingCall.dispose();
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        // This is the URL of the request behind the response, not dataSpec.uri.
        return connection == null ? null : Uri.parse(connection.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        // A code that was never set (0) is reported as -1.
        return responseCode <= 0 ? -1 : responseCode;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.emptyMap() : connection.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        Assertions.checkNotNull(name);
        Assertions.checkNotNull(value);
        requestProperties.set(name, value);
    }

    public static class HostCandidate{
        public String host;
        public long delayMs;
    }

    /**
     * Returns null before the first open(). It is used for the failure log entry.
     */
    public final JSONObject toJsonObject(){
        if(dataSpec != null){
            JSONObject json = new JSONObject();
            json.put("uri", dataSpec.uri.toString());
            json.put("key", dataSpec.key);
            json.put("length", dataSpec.length);
            json.put("position", dataSpec.position);
            json.put("offset", dataSpec.uriPositionOffset);
            json.put("hosts", hosts);
            return json;
        }
        return null;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // Per-open counters are reset so a reused instance starts from zero.
        this.dataSpec = dataSpec;
        this.bytesRead = 0;
        this.bytesSkipped = 0;
        transferInitializing(dataSpec);

        // backup host list
        List<String> backupHosts = RouteConfig.getInstance().hosts;
        // fall back to the stored or default hosts when empty
        if(CollectionUtils2.isEmpty(backupHosts)){
            backupHosts = new ArrayList<>();
            String cachedHost = PrefsUtil.getString4("renvitec:pic:host:neworders");
            if(TextUtils.isEmpty(cachedHost)){
                final String defaultHost = PicHostSelector.getDefaultHost();
                if(!TextUtils.isEmpty(defaultHost)){
                    backupHosts.add(defaultHost);
                }
                // Skipped when the default host is already the fixed host, so it is not listed
                // twice.
                if(!"pic-host.example".equals(defaultHost)){
                    backupHosts.add("pic-host.example");
                }
            }else {
                final String[] hosts = cachedHost.split(",");
                for(String c: hosts){
                    // Repeated entries in the stored list are kept once, in first-seen order.
                    if(!backupHosts.contains(c)){
                        backupHosts.add(c);
                    }
                }
            }
        }
        this.hosts = backupHosts;

        if(dataSpec != null){
            // The first candidate has no host and no delay; each backup host follows 500 ms later.
            final List<HostCandidate> candidateList = new ArrayList<>();
            candidateList.add(new HostCandidate());
            for(int i = 0; i < backupHosts.size(); i++){
                final HostCandidate candidate = new HostCandidate();
                candidate.host = backupHosts.get(i);
                // For example, three backup hosts start at 500, 1000 and 1500 ms after the direct
                // request.
                candidate.delayMs = 500L * (i + 1);
                candidateList.add(candidate);
            }
            Observable.fromIterable(candidateList)
                    .flatMap(t -> Observable.fromCallable(new HostRequest(this, t)).subscribeOn(Schedulers.io()))
                    .subscribe(new MgtHttpSubscriber(this));
            try {
                // This blocks the calling thread. An interrupt restores the interrupt flag and
                // fails the open.
                openLatch.acquire();
            }catch (InterruptedException e){
                Thread.currentThread().interrupt();
                throw new HttpDataSourceException(new InterruptedIOException(), dataSpec,
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_OPEN);
            }
        }

        Response response = connection;
        // No connection after the wait: log the dataSpec and host list, then rethrow the stored
        // exception.
        if(response == null){
            final String msg = this.openException.getMessage();

            AppQualityLogger.Fields fields = ViewInflater.createFields("MGTHttpDataSource.failed");
            final JSON json = toJsonObject();
            if(json != null){
                fields.setMessage(json.toJSONString());
            }
            fields.setErrorMessage(msg);
            AppQualityLogger.logQuality(fields);
            throw this.openException;
        }

        responseCode = response.code();
        final ResponseBody body = Assertions.checkNotNull(response.body());
        inputStream = body.byteStream();

        // If we requested a range starting from a non-zero position and received a 200 rather than a
        // 206, then the server does not support partial requests. We'll need to manually skip to the
        // requested position.
        final long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;

        // Determine the length of the data to be read, after skipping.
        long contentLength;
        if (dataSpec.length != C.LENGTH_UNSET) {
            contentLength = dataSpec.length;
        } else {
            long contentLengthFromRequest = body.contentLength();
            // For example, with a 10000-byte body and position 4000 answered by 200, the length is
            // 6000.
            contentLength =
                    contentLengthFromRequest != C.LENGTH_UNSET ? (contentLengthFromRequest - bytesToSkip) : C.LENGTH_UNSET;
        }

        // Skipping happens lazily on the first read, not here.
        readOffset = bytesToSkip;
        this.contentLength = contentLength;

        opened = true;
        transferStarted(dataSpec);

        return contentLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            // Runs on every read. Once readOffset has been reached it does nothing.
            skipToReadOffset();
            return readInternal(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, Assertions.checkNotNull(dataSpec),
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_READ);
        }
    }

    /**
     * Attempts to skip the number of bytes required for the next read to start at {@link #readOffset}.
     * <p>
     * If the target offset was already reached by the time this method is invoked then the method
     * returns without doing anything.
     */
    public final void skipToReadOffset() throws IOException {
        // If the skip offset hasn't already been reached.
        if (bytesSkipped != readOffset) {
            byte[] skipBuffer = SKIP_BUFFER;
            while (bytesSkipped != readOffset) {
                // Discards at most 4096 bytes per pass.
                int readLength = (int) Math.min(readOffset - bytesSkipped, skipBuffer.length);
                int read = Util.castNonNull(inputStream).read(skipBuffer, 0, readLength);
                // Checked after each chunk so a long skip can still be cancelled.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }
                if (read == -1) {
                    throw new EOFException();
                }
                // Skipped bytes are reported to listeners but not counted in bytesRead, so the
                // length limit covers only requested data.
                bytesSkipped += read;
                bytesTransferred(read);
            }
        }
    }

    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at index
     * {@code offset}.
     * <p>
     * This method blocks until at least one byte of data can be read, the end of the opened range is
     * detected, or an exception is thrown.
     *
     * @param buffer The buffer into which the read data should be stored.
     * @param offset The start offset into {@code buffer} at which data should be written.
     * @param readLength The maximum number of bytes to read.
     * @return The number of bytes read, or {@link C#RESULT_END_OF_INPUT} if the end of the opened
     *     range is reached.
     * @throws IOException If an error occurs reading from the input.
     */
    private int readInternal(byte[] buffer, int offset, int readLength)
            throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (contentLength != C.LENGTH_UNSET) {
            long bytesRemaining = contentLength - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // Never returns bytes past contentLength, even if the stream has more.
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        int read = Util.castNonNull(inputStream).read(buffer, offset, readLength);
        if (read == -1) {
            // With a known length an early end of stream is an error; with an unknown length it is
            // a normal end.
            if (contentLength != C.LENGTH_UNSET) {
                // End of stream reached having not read sufficient data.
                throw new EOFException();
            }
            return C.RESULT_END_OF_INPUT;
        }

        bytesRead += read;
        bytesTransferred(read);
        return read;
    }
}
