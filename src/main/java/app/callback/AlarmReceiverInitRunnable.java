/*
 * Shared Runnable whose only effect is to read a static field of the datatransport alarm broadcast
 * receiver class and discard it.
 */
package app.callback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmReceiverInitRunnable implements Runnable {
    public static final AlarmReceiverInitRunnable INSTANCE = new AlarmReceiverInitRunnable();

    @Override
    public final void run() {
        int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
