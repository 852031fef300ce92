package app.detail3;

import app.cache4.CacheCallbacks;

import com.applovin.impl.sdk.d0_2;

import handler.MainThread;

import java.util.Map;
import java.util.Objects;

/**
 * Receives the cached episode order for an adapter. Results are dropped unless "data" is a String
 * and "result" is not "failed".
 */
public final class EpisodeOrderCallback implements CacheCallbacks.OnValueListener {
    public final EpisodeListAdapter owner;

    public EpisodeOrderCallback(EpisodeListAdapter owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onResult(Map map) {
        EpisodeListAdapter owner2 = this.owner;
        Objects.requireNonNull(owner2);
        if (map != null && (map.get("data") instanceof String) && !"failed".equals(map.get("result"))) {
            // Processing is posted to the main handler instead of running on the cache callback's
            // thread.
            MainThread.mainHandler.post(new d0_2(owner2, map, 5));
        }
    }
}
