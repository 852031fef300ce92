/*
 * Serves two callers through one long and one target. As an event-store function it upserts
 * next_request_ms for a transport context, matched by backend name and priority. As a
 * picture-query listener it forwards loaded results, together with the stored long, to the
 * fragment.
 */
package app.callback2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.listener.OnQueryDataResultListener;

import java.util.List;

public final class TransportContextUpdater implements SQLiteEventStore.b_2, OnQueryDataResultListener {
    /**
     * For the transport path, the time stored as next_request_ms; for the picture path, the value
     * handed to PictureSelectorFragment.X.
     */
    public final long nextRequestMs;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        long j = this.nextRequestMs;
        TransportContext transportContext = (TransportContext) this.target;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SQLiteEventStore.i;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(j));
        // Update first, keyed on backend_name and the priority mapped to its int. If no row
        // matched, the key columns are added to the same values and the row is inserted. Example:
        // a value of 5000 for a new context updates 0 rows, then inserts backend, priority and
        // 5000.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))}) < 1) {
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
            sQLiteDatabase.insert("transport_contexts", (String) null, contentValues);
        }
        // The store function's result is unused here, so null is returned.
        return null;
    }

    public TransportContextUpdater(long j, TransportContext transportContext) {
        this.nextRequestMs = j;
        this.target = transportContext;
    }

    /**
     * Used when a picture query completes; apply must not be called on such an instance, because
     * target is then not a TransportContext.
     */
    public TransportContextUpdater(PictureSelectorFragment pictureSelectorFragment, long j) {
        this.target = pictureSelectorFragment;
        this.nextRequestMs = j;
    }

    @Override
    public final void onComplete(List list, int i, boolean z) {
        // Relays the loaded list, its int and its flag unchanged, adding the long captured at
        // construction.
        PictureSelectorFragment.X((PictureSelectorFragment) this.target, this.nextRequestMs, list, i, z);
    }
}
