/*
 * Handles the cached order lookup started by the EpisodeAdapter constructor, passing a usable
 * value to the main thread for OrderUpdater.
 */
package app.click2;

import android.os.Handler;
import android.os.Looper;

import app.cache4.MediaCallback;

import java.util.Map;
import java.util.Objects;

    public final class MapResultCallback implements MediaCallback.ResultCallback {
        public final EpisodeAdapter adapter;

        @Override
        public final void onResult(Map value) {
            EpisodeAdapter adapter = this.adapter;
            Objects.requireNonNull(adapter);
            // A map is applied only when its data is a string and its result is not failed;
            // anything else keeps the default list order.
            if (value != null && (value.get("data") instanceof String) && !"failed".equals(value.get("result"))) {
                new Handler(Looper.getMainLooper()).post(new OrderUpdater(adapter, value));
            }
        }

        public MapResultCallback(EpisodeAdapter adapter) {
            this.adapter = adapter;
        }
    }
