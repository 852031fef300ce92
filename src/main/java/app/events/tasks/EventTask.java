/*
 * Three shared Runnable constants run app-wide side effects by type: 0 enables Facebook's
 * app-events metadata indexer, 1 asks the event tracker singleton to schedule a flush, and any
 * other value shows a long toast from a string resource.
 */
package app.events.tasks;

import com.facebook.appevents.aam.MetadataIndexer;
import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventTracker;

import app.ui.popup.ToastCompat;

public final class EventTask implements Runnable {
    public final int type;

    public EventTask(int type) {
        this.type = type;
    }

    public static final EventTask FACEBOOK_INIT = new EventTask(0);
    public static final EventTask EVENT_FLUSH = new EventTask(1);
    public static final EventTask SHOW_ERROR_TOAST = new EventTask(2);

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MetadataIndexer.enable();
                return;
            case 1:
                EventTracker.InstanceHolder.instance.scheduleFlush();
                return;
            // Any type other than 0 or 1 reaches this branch, not only 2.
            default:
                ToastCompat.showLongRes(R.string.b_z);
        }
    }
}
