/*
 * Callback that ignores its Boolean argument, hides the unlock controller, then calls
 * unlockEpisodes with 3 and false.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

class UnlockFailedHandler(private val activity: PangleIxdaTraActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        activity.unlockController.hide()
        activity.unlockEpisodes(3, false)
    }
}
