package app.callbacks2;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.impl.cv_2;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.File;

import renvitec.mobi.audio.activity.AudioPlayerActivity;

import mobi.renvitec.share.models.ShareContent;

import share5.ShareTargetResolver;

/**
 * Callback holding two objects, {@link #owner} and {@link #payload}, whose
 * types depend on which of the implemented callbacks is invoked.
 */
public final class DelegateCallback implements FileDownloadTask.Callback, SQLiteEventStore.b_2, ListenerSet.Event, ShareTargetResolver {

    /**
     * First object the callback acts on.
     */
    public final Object owner;

    /**
     * Second object the callback acts on; its type depends on the invoked callback, like owner.
     */
    public final Object payload;


    /**
     * Here owner must be the SQLiteEventStore, payload the TransportContext, and input the
     * database. A null context id returns FALSE without running the query.
     */
    @Override
    public Object apply(Object input) {
        SQLiteEventStore store = (SQLiteEventStore) owner;
        TransportContext transportContext = (TransportContext) payload;
        SQLiteDatabase database = (SQLiteDatabase) input;
        Long contextId = store.b(database, transportContext);
        // whether any event is stored for this transport context
        return contextId == null ? Boolean.FALSE
                : (Boolean) SQLiteEventStore.h(store.a()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), cv_2.i);
    }

    /**
     * Here owner is the activity and payload the default share content.
     */
    @Override
    public Object resolveShareTarget(String platformId) {
        AudioPlayerActivity activity = (AudioPlayerActivity) owner;
        Object shareContent = (ShareContent) payload;
        // Only "chatgroup" selects the activity's group content. Any other id, including null,
        // gets payload.
        return "chatgroup".equals(platformId) ? activity.chatGroupShareContent : shareContent;
    }

    /**
     * Here owner is the event time and payload the playback error passed to each listener.
     */
    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onPlayerError(((AnalyticsListener.EventTime) owner), ((PlaybackException) payload));
    }

    /**
     * Here owner must be a ModelManager.TaskHandler and payload a Model.
     */
    @Override
    public void onComplete(File file) {
        ModelManager.TaskHandler.Companion.b(((ModelManager.TaskHandler) owner), ((Model) payload), file);
    }

    /**
     * Both objects are stored unchecked, and their types are only enforced by the casts in each
     * callback.
     */
    public DelegateCallback(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
