/*
 * Reacts to the mobile ads SDK finishing initialization for one AdmobSupplier. It marks the
 * supplier as initialized and removes the supplier's platform name from the dispatcher's shared
 * collection of pending initializations. Once nothing is pending, it sets the shared init signal
 * to TRUE. It must run on the main thread because it changes that shared state.
 */
package admob;

import app.splitinstall.SplitUtils;
import app.util2.AppHelper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import handler.WorkerHelper;

import java.util.Objects;

import supplier.SupplierEventDispatcher;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final AdmobSupplier host;

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdmobSupplier admobSupplier = host;
        SplitUtils.checkParameterNotNull(admobSupplier, "this$0");
        SplitUtils.checkParameterNotNull(status, "status");
        admobSupplier.notifyInitSuccess();
        String name = admobSupplier.getAdPlatform();
        SplitUtils.checkParameterNotNull(name, "name");
        WorkerHelper workerHelper = WorkerHelper.INSTANCE;
        WorkerHelper.INSTANCE.requireMainThread();
        SupplierEventDispatcher.ongoingInits.remove(name);
        // Example: with two platforms pending, the first completion leaves one entry and sets no
        // signal. The second empties the collection and sets TRUE, unless TRUE is already stored.
        if (SupplierEventDispatcher.ongoingInits.size() == 0 && !SplitUtils.areEqual(SupplierEventDispatcher.initSignal.getValue(), Boolean.TRUE)) {
            SupplierEventDispatcher.initSignal.setValue(Boolean.TRUE);
        }
        LogcatInitStatusMessage logcatInitStatusMessage = LogcatInitStatusMessage.INSTANCE;
        new InitStatusLog(status, admobSupplier);
        Objects.requireNonNull(AppHelper.config);
    }

    public AdInitListener(AdmobSupplier admobSupplier) {
        this.host = admobSupplier;
    }
}
