package app.diskcache;

import app.callback4.ResultCallback;
import app.util2.PrefsUtil;

import java.util.Objects;

public final class LastCheckTickCallback implements ResultCallback {
    public static final LastCheckTickCallback instance = new LastCheckTickCallback();

    @Override
    public final void onResult(Object obj) {
        // The cast throws ClassCastException for any non-Long result; null passes.
        Long result = (Long) obj;
        AutoClearScheduler autoClearScheduler = DiskCacheManager.INSTANCE.getAutoScheduler();
        // Fails before anything is stored if the scheduler is null.
        Objects.requireNonNull(autoClearScheduler);
        // stores the time of this check so the next check can be scheduled from it
        autoClearScheduler.setLastCheckTime((long) System.currentTimeMillis());
        PrefsUtil.putLong("lastCheckTickSpKey", autoClearScheduler.getLastCheckTime());
    }
}
