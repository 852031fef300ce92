/*
 * ExoPlayer load error policy that stops retrying when an HTTP data source fails because of a
 * socket timeout. Returning C.TIME_UNSET tells the loader that the error is fatal. Every other
 * error, and a null info, goes to the default policy's retry delay.
 */
package app.audioplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.net.SocketTimeoutException;

public class TimeoutAwareLoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    public TimeoutAwareLoadErrorPolicy(int minimumLoadableRetryCount) {
        // The retry count goes unchanged to the default policy.
        super(minimumLoadableRetryCount);
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        if (loadErrorInfo != null && (loadErrorInfo.exception instanceof HttpDataSource.HttpDataSourceException) && (loadErrorInfo.exception.getCause() instanceof SocketTimeoutException)) {
            return C.TIME_UNSET;
        }
        return super.getRetryDelayMsFor(loadErrorInfo);
    }
}
