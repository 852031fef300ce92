package app.detail3;

import app.cache4.MediaCallback;


import handler.MainThread;

import java.util.Map;
import java.util.Objects;

/**
 * Receives the cached episode order for an adapter. Results are dropped unless "data" is a String
 * and "result" is not "failed".
 */
public final class EpisodeOrderCallback implements MediaCallback.ResultCallback {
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
            // The stored value is the one onClick writes: "reverse" or "positive".
            MainThread.mainHandler.post(() -> {
                owner2.reversed = "reverse".equals(map.get("data"));
                owner2.notifyDataSetChanged();
            });
        }
    }
}
