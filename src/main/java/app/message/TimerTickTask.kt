package app.message

import com.applovin.impl.adview.r_2
import handler.MainThread
import java.util.TimerTask

internal class TimerTickTask(private val controller: MineMessagePlayController) : TimerTask
() {
    // Timer runs this on its own thread, so the work is posted to the main handler.
    override fun run() {
        MainThread.mainHandler.post(r_2(controller, 7))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
