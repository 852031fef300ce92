package app.net.request;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * What a request that may be answered from the cache reports to its Flags: the outcome of the
 * cache lookup and the outcome of the remote call, in whichever order they come.
 */
public enum CachePolicy {
    CacheSuccess,
    CacheFailed,
    RemoteSuccess,
    RemoteFailed;

    /**
     * Per-request state. A remote success is delivered at once, and a cached answer only while no
     * remote success came before it. A remote failure waits for the
     * cache lookup, since a cached answer may still be delivered instead; it is delivered once the
     * lookup has ended (or at once when the cache is skipped). deliverResult itself then decides,
     * from responseDelivered and remoteFailed, whether the failure still reaches the listener.
     */
    public static class Flags {
        /**
         * Error codes whose remote failure is delivered even after a cached answer: the token
         * expired codes that ApiRequests.isTokenExpired knows.
         */
        public static final Lazy<List<Integer>> retryCodes = LazyKt.lazy(() -> Arrays.asList(-1101, -1102));

        public boolean skipCache;
        /** Set when the remote call failed with one of retryCodes. */
        public boolean remoteFailed;

        private boolean cacheDone;
        private boolean remoteSucceeded;
        private Function0<?> pendingFailure;

        public synchronized void handle(CachePolicy event, Function0<?> onSuccess, Function0<?> onFailure) {
            switch (event) {
                case CacheSuccess:
                case CacheFailed:
                    cacheDone = true;
                    // A cached answer that comes after the remote one is dropped.
                    if (event == CacheSuccess && onSuccess != null && !remoteSucceeded) {
                        onSuccess.invoke();
                    }
                    Function0<?> failure = pendingFailure;
                    pendingFailure = null;
                    if (failure != null) {
                        failure.invoke();
                    }
                    break;
                case RemoteSuccess:
                    remoteSucceeded = true;
                    if (onSuccess != null) {
                        onSuccess.invoke();
                    }
                    break;
                case RemoteFailed:
                    if (onFailure == null) {
                        break;
                    }
                    if (cacheDone || skipCache) {
                        onFailure.invoke();
                    } else {
                        pendingFailure = onFailure;
                    }
                    break;
            }
        }
    }
}
