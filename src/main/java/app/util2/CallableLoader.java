package app.util2;

import app.observable.ImageCallbacks;

import java.util.concurrent.Callable;

public final class CallableLoader implements Callable {

    public final String url;
    public final String token;
    public final String cacheKey;

    public CallableLoader(String url, String token, String cacheKey) {
        this.url = url;
        this.token = token;
        this.cacheKey = cacheKey;
    }

    /**
     * Each call builds a fresh CacheFileTask from the stored values and returns it wrapped in
     * ImageCallbacks rather than a loaded result.
     */
    @Override
    public final Object call() {
        CacheFileTask task = new CacheFileTask(this.url, this.token, this.cacheKey);
        return new ImageCallbacks<>(task);
    }

}
