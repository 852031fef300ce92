/*
 * Has two roles, picked by constructor. The EventTime constructor makes a ListenerSet event that
 * forwards playWhenReady and reason to onPlayWhenReadyChanged. The RemotePagingAdapter constructor
 * makes an Observable source: subscribe copies the adapter's request parameters, adds page and
 * direction, lets the adapter adjust them, then issues a JSON request whose RefreshCallback
 * receives the emitter. Calling the method of the other role throws ClassCastException.
 */
package app.listener;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;
import java.util.Objects;

import app.paging2.RefreshCallback;
import app.paging2.RemotePagingAdapter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util2.ApiRequests;

public final class PlayWhenReadyEvent implements ListenerSet.Event, ObservableOnSubscribe {

    public final Object target;

    public final boolean flag;

    public final int value;

    public PlayWhenReadyEvent(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        this.target = eventTime;
        this.flag = playWhenReady;
        this.value = reason;
    }

    public PlayWhenReadyEvent(RemotePagingAdapter adapter, int page, boolean refresh) {
        this.target = adapter;
        this.value = page;
        this.flag = refresh;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        RemotePagingAdapter adapter = (RemotePagingAdapter) this.target;
        int page = this.value;
        boolean refresh = this.flag;
        Objects.requireNonNull(adapter);
        // Copying keeps the page entries out of adapter.requestParams, so repeated loads do not
        // write into the adapter's own map.
        HashMap map = new HashMap<>(adapter.requestParams);
        map.put("page", String.valueOf(page));
        // direction is always 1 here; for page 3 the map gains page=3 and direction=1 before
        // onBuildParams runs.
        map.put("direction", String.valueOf(1));
        adapter.onBuildParams(map);
        ApiRequests.getJson(adapter.apiUrl, map, new RefreshCallback(adapter, emitter, refresh), adapter.modelClass);
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        boolean playWhenReady = this.flag;
        int reason = this.value;
        ((AnalyticsListener) obj).onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
    }
}
