/*
 * Hides the unlock page controller and posts a TaskRunnable built from its activity and 9 to its
 * view; the body matches ViewPostAction's.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

import app.dispatch.TaskRunnable

class ViewPostRetryAction(private val controller: PangleIxdaTraActivity.UnlockPageController) :
    Function0<Unit> {
    override fun invoke() {
        controller.hide()
        controller.getView().post(TaskRunnable(controller.activity, 9))
    }
}
