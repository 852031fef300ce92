package ad.monitor;

public final class DelayedAdTask implements Runnable {
    public final  int type;

    @Override
    public final void run() {
        int i = this.type;
        // Submits a job for this type; the second argument is always null here.
        AnrMonitorState.INSTANCE.getLogger().submit(new BlockedKeyAddJob(i, null));
    }

    public DelayedAdTask(int i) {
        this.type = i;
    }
}
