/*
 * Task step that, while holding the manager's f object as a lock, registers a completion source
 * with the manager, counts a connection attempt and then hands the next task to zzaf.a. Because it
 * holds the lock the whole time, registration, counting and hand-off cannot interleave with other
 * code that locks the same object.
 */
package app.splitinstall;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.internal.zzaf;
import com.google.android.play.core.splitinstall.internal.zzv;
import com.google.android.play.core.splitinstall.internal.zzw;

public final class ConnectAndRunTask extends zzv {
    public final zzaf taskManager;
    public final TaskCompletionSource taskSource;
    public final zzv nextTask;

    public ConnectAndRunTask(zzaf taskManager, TaskCompletionSource newSource1, TaskCompletionSource newSource2, zzv nextTask) {
        // The first source goes to the superclass, and the second is the one registered with the
        // manager in a().
        super(newSource1);
        this.taskManager = taskManager;
        this.taskSource = newSource2;
        this.nextTask = nextTask;
    }

    @Override // com.google.android.play.core.splitinstall.internal.zzv
    public final void a() {
        synchronized (this.taskManager.f) {
            zzaf taskManager = this.taskManager;
            TaskCompletionSource newSource = this.taskSource;
            taskManager.e.add(newSource);
            newSource.getTask().addOnCompleteListener(new zzw(taskManager, newSource));
            // getAndIncrement returns the count from before this call, so any value above zero
            // means an earlier call already counted. Only a log line follows, and the next task
            // still runs.
            if (this.taskManager.k.getAndIncrement() > 0) {
                this.taskManager.b.zzd("Already connected to the service.");
            }
            zzaf.a(this.taskManager, this.nextTask);
        }
    }
}
