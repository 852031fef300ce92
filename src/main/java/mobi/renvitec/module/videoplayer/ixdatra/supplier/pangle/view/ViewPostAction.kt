/*
 * Callback that hides the unlock page controller, then posts a TaskRunnable built from the
 * controller's activity and 9 to the controller's view, so it runs later on the UI thread.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

import app.dispatch.TaskRunnable

class ViewPostAction(private val controller: PangleIxdaTraActivity.UnlockPageController) :
    Function0<Unit> {
    override fun invoke() {
        controller.hide()
        controller.getView().post(TaskRunnable(controller.activity, 9))
    }
}
