/*
 * No-argument callback that hides the given play page controller each time it is invoked.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

class ReloadAction(private val controller: PangleIxdaTraActivity.PlayPageController) :
    Function0<Unit> {
    override fun invoke() {
        controller.hide()
    }
}
