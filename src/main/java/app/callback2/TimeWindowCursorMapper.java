/*
 * Maps the first row of a query cursor to a time window that starts at the long in column 0 and
 * ends at the end time fixed at construction.
 */
package app.callback2;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class TimeWindowCursorMapper implements SQLiteEventStore.Function {
    public final long windowEndMs;

    // Reads the last upload time as the window start and ends the window at windowEndMs.
    @Override
    public final Object apply(Object obj) {
        long j = this.windowEndMs;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // The return of moveToNext is not checked, so the cursor is expected to hold at least one
        // row.
        cursor.moveToNext();
        return TimeWindow.newBuilder().setStartMs(cursor.getLong(0)).setEndMs(j).build();
    }

    public TimeWindowCursorMapper(long windowEndMs) {
        this.windowEndMs = windowEndMs;
    }
}
