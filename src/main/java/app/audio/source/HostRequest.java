/*
 * Races one host for a media request. It waits out its delay, builds an OkHttp request from the
 * data source's URI, headers and range, runs it blocking, then claims the data source's connection
 * under its lock. Several such tasks share one MgtHttpDataSource: they read its dataSpec, headers
 * and callFactory, and whichever finishes writes its connection or openException.
 */
package app.audio.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One of MgtHttpDataSource's racing requests: after the candidate's delay, requests the data
 * spec's URI (on the candidate's host when it has one). The first successful response becomes the
 * data source's connection and yields true; a later or failed one yields false. A failure is kept
 * as the data source's openException.
 */
public final class HostRequest implements Callable<Boolean> {
    public final MgtHttpDataSource dataSource;
    public final MgtHttpDataSource.HostCandidate candidate;

    public HostRequest(MgtHttpDataSource dataSource, MgtHttpDataSource.HostCandidate candidate) {
        this.dataSource = dataSource;
        this.candidate = candidate;
    }

    @Override
    public Boolean call() throws Exception {
        // A candidate with no positive delay starts at once.
        if (candidate.delayMs > 0) {
            try {
                Thread.sleep(candidate.delayMs);
            } catch (InterruptedException e) {
                // Disposed while it waits (another request won): nothing is left to deliver to.
                return false;
            }
        }
        DataSpec dataSpec = dataSource.dataSpec;
        Uri uri = dataSpec.uri;
        if (candidate.host != null) {
            // Only the authority changes; the scheme, path and query stay the data spec's.
            uri = uri.buildUpon().authority(candidate.host).build();
        }
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (dataSource.bodyFactory != null) {
            builder.cacheControl(dataSource.bodyFactory);
        }
        if (dataSource.defaultRequestProperties != null) {
            // Default properties are set first, so a per-request property with the same name
            // replaces them, because header() overwrites.
            for (Map.Entry<String, String> entry : dataSource.defaultRequestProperties.getSnapshot().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : dataSource.requestProperties.getSnapshot().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        // For example, position 100 and length 50 send bytes=100-149, and position 100 with an
        // unset length sends bytes=100-. Position 0 with an unset length sends no Range header.
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            builder.header("Range", range);
        }
        Response response;
        try {
            response = dataSource.callFactory.newCall(builder.build()).execute();
        } catch (IOException e) {
            // Each failing request overwrites openException, so the one left is the last failure.
            dataSource.openException = new HttpDataSource.HttpDataSourceException(e, dataSpec,
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            return false;
        }
        if (!response.isSuccessful()) {
            dataSource.openException = new HttpDataSource.HttpDataSourceException("Response code: " + response.code(), dataSpec,
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            response.close();
            return false;
        }
        // Locking on the data source makes the check and the set one step, so two successes can't
        // both become the connection; the one that loses closes its response to free it.
        synchronized (dataSource) {
            if (dataSource.connection != null) {
                response.close();
                return false;
            }
            dataSource.connection = response;
        }
        return true;
    }
}
