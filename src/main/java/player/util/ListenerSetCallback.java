/*
 * Handler callback that flushes pending flags. Each listener with c set and d unset has its
 * accumulated flags built; its builder and c are then reset before the flags go to the
 * iteration-finished event.
 */
package player.util;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Iterator;

public final class ListenerSetCallback implements Handler.Callback {

    public final ListenerSet listeners;

    public ListenerSetCallback(ListenerSet listeners) {
        this.listeners = listeners;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Iterator listenerIter = listeners.d.iterator();
        while (listenerIter.hasNext()) {
            ListenerSet.a_2 listener = (ListenerSet.a_2) listenerIter.next();
            ListenerSet.IterationFinishedEvent event = listeners.c;
            if (!listener.d && listener.c) {
                FlagSet flags = listener.b.build();
                listener.b = new FlagSet.Builder();
                listener.c = false;
                event.invoke(listener.a, flags);
            }
            // Flushing stops early when another message 0 is already queued on the handler,
            // leaving the remaining listeners pending.
            if (listeners.b.hasMessages(0)) {
                break;
            }
        }
        return true;
    }
}
