package app.util2;

import io.reactivex.Single;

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
     * Single.create rather than a loaded result.
     */
    @Override
    public final Object call() {
        CacheFileTask task = new CacheFileTask(this.url, this.token, this.cacheKey);
        return Single.create(task);
    }

}
