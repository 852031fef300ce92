package app.message

import handler.MainThread
import java.util.TimerTask

internal class TimerTickTask(private val controller: MineMessagePlayController) : TimerTask
() {
    // Timer runs this on its own thread, so the work is posted to the main handler. Each tick
    // shows the next important conversation with the same steps as the first show: views reset,
    // then the line bound.
    override fun run() {
        MainThread.mainHandler.post {
            val next = controller.conversationNavigator.nextConversation()
            ResetViewsAction(controller).invoke()
            controller.bindConversation(controller.messageView, next)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
