/*
 * Shows the unlock view's loading overlay while an unlock is in progress and hides it otherwise.
 */
package app.ixdatra.unlock

import androidx.core.view.isVisible

class LoadingVisibilityUpdater constructor(private val unlockView: IxdaTraUnlockView) :
    (Boolean) -> Unit {
    override fun invoke(isUnlocking: Boolean) {
        unlockView.loadingView.isVisible = isUnlocking
    }
}
