/*
 * Receives the downloaded-marker answer for one episode from the background lookup and caches it
 * in the adapter. The field named position holds the episode id, which is also the cache key.
 */
package app.click2;

import android.view.View;

import app.callback4.ResultCallback;

import java.lang.ref.WeakReference;

    public final class VisibilityCallback implements ResultCallback {
        public final EpisodeAdapter adapter;
        public final int position;
        public final WeakReference viewRef;

        @Override
        public final void onResult(Object result) {
            EpisodeAdapter adapter = this.adapter;
            int position = this.position;
            WeakReference viewRef = this.viewRef;
            Boolean visible = (Boolean) result;
            adapter.visibilityCache.put(position, visible);
            View view = (View) viewRef.get();
            // Rows are recycled, so the tag check stops an answer for one episode from changing a
            // view now bound to another. The cached value still applies on that episode's next
            // bind.
            if (view != null && view.getTag().equals(position)) {
                view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
            }
        }

        public VisibilityCallback(EpisodeAdapter adapter, int position, WeakReference viewRef) {
            this.adapter = adapter;
            this.position = position;
            this.viewRef = viewRef;
        }
    }
