/*
 * Pairs two untyped objects whose meaning depends on the entry point. As a ListenerSet event,
 * first is an EventTime and second a PlaybackException, both passed to onPlayerErrorChanged. As a
 * Single source, first is a ChatPushHandler and second a JSONObject, and subscribe runs a Realm
 * transaction through ConversationInfoLoader.
 */
package app.listener;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Objects;

import org.json.JSONObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import im.recover.RealmHelper;
import app.feed.sync.ChatPushHandler;
import app.feed.sync.ConversationInfoLoader;

public final class PlayerErrorEvent implements ListenerSet.Event, SingleOnSubscribe {

    public final Object first;

    public final Object second;

    public PlayerErrorEvent(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        ChatPushHandler handler = (ChatPushHandler) this.first;
        JSONObject jsonObject = (JSONObject) this.second;
        Objects.requireNonNull(handler);
        // The emitter is handed on rather than signalled here, so the Single's outcome depends
        // entirely on ConversationInfoLoader.
        RealmHelper.getInstance().executeTransactionAsync(new ConversationInfoLoader(handler, jsonObject, callback));
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        PlaybackException error = (PlaybackException) this.second;
        ((AnalyticsListener) obj).onPlayerErrorChanged(eventTime, error);
    }
}
