package ad.monitor;

public final class DelayedAdTask implements Runnable {
    public final  int type;

    @Override
    public final void run() {
        int i = this.type;
        // Submits a job that records this type as a blocked key.
        AnrMonitorState.INSTANCE.getLogger().launch((kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new BlockedKeyAddJob(i).invoke(continuation));
    }

    public DelayedAdTask(int i) {
        this.type = i;
    }
}
