/*
 * Applies a cached order value on the main thread: reverse selects reverse order, any other string
 * selects list order. Every row is then rebound.
 */
package app.click2;

import android.annotation.SuppressLint;

import java.util.Map;

public class OrderUpdater implements Runnable {

        public final EpisodeAdapter adapter;

        public final Map data;

        public OrderUpdater(EpisodeAdapter adapter, Map data) {
            this.adapter = adapter;
            this.data = data;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void run() {
            adapter.reverseOrder = "reverse".equals(data.get("data"));
            adapter.notifyDataSetChanged();
        }
    }
