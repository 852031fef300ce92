/*
 * Delivers one event to each listener in a copy-on-write set, skipping listeners whose d is set.
 * Each listener that receives the event records the flag, unless it is -1, and gets c set, which
 * is what ListenerSetCallback later checks before flushing.
 */
package player.util;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerEventRunnable implements Runnable {

    public final CopyOnWriteArraySet listeners;
    public final int flag;
    public final ListenerSet.Event event;

    public ListenerEventRunnable(
            CopyOnWriteArraySet listeners, int flag, ListenerSet.Event event) {
        this.listeners = listeners;
        this.flag = flag;
        this.event = event;
    }

    @Override
    public void run() {
        for (ListenerSet.a_2 listener : (CopyOnWriteArraySet<ListenerSet.a_2>) listeners) {
            if (listener.d) {
                continue;
            }
            if (flag != -1) {
                listener.b.add(flag);
            }
            listener.c = true;
            event.invoke(listener.a);
        }
    }
}
