package admob

import com.google.android.gms.ads.initialization.InitializationStatus

class InitStatusLog(private val status: InitializationStatus, private val supplier: AdmobSupplier) : () -> Any? {
    override fun invoke() {
        // The initialization status will include class names, indicating the status of each mediation which can be useful for debugging.
        for ((className, status) in status.adapterStatusMap)
            // A null adapter status prints "null" for both state and description.
            app.diagnostics2.DebugLog.i(supplier.className) { "$className ${status?.initializationState}, ${status?.description} " }
    }
}
