/*
 * Handles the ad view's load outcome. It detaches the view from its parent, then on the main
 * thread marks the loader Loaded or LoadFailed and forwards the result to onResult.
 */
package ads.h5

import pelvavex.AdState
import android.view.ViewGroup
import handler.WorkerHelper

class RemoveViewCallback(private val loader: H5AdLoader) : Function1<H5AdLoadResult?, Unit> {
    override fun invoke(result: H5AdLoadResult?) {
        val adView = loader.view
        val v = adView?.view
        val parent = v?.parent
        (parent as? ViewGroup)?.let {
            if (v != null) {
                it.removeView(v)
            }
        }

        WorkerHelper.mainSuspend {
            // A null result counts as a failure.
            if (result?.hasNoError == true) {
                loader.state = AdState.Loaded
                loader.onResult?.invoke(result)
            } else {
                // Only a load still in Loading is failed, so a timeout that already set LoadFailed
                // is not reported twice.
                if (loader.state == AdState.Loading) {
                    app.diagnostics2.DebugLog.d("H5AdLoader") { "onFailed" }
                    loader.state = AdState.LoadFailed
                    loader.onResult?.invoke(result)
                    WorkerHelper.runOnMainThread(RecycleBlock(loader))
                }
            }
        }
    }
}
