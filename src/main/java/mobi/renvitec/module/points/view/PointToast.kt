/*
 * A hidden-by-default overlay that shows a task record's description. When the record requires
 * time, it runs a one-second countdown that shows the remaining and required seconds. When the
 * countdown ends, it marks the record done, submits it through PointsManager and hides itself five
 * seconds later. A record with no required time shows only its description for five seconds. Each
 * show cancels the previous timer and any pending hide, so the latest record drives the view, and
 * checkAndShow filters records by content or episode before showing.
 */
package mobi.renvitec.module.points.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.module.points.PointsManager
import app.points2.TaskProgressResponse

/**
 * Toast that counts down a point task and shows its description.
 */
class PointToast(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    /**
     * Set only by checkAndShow, never by showPointInfo itself.
     */
    @JvmField var pointInfo: TaskProgressResponse.TaskRecord? = null
    @JvmField var countDownTimer: CountDownTimer? = null
    /**
     * One shared instance, so removeCallbacks can cancel a hide posted by an earlier show.
     */
    private val hideRunnable = Runnable { visibility = GONE }

    init {
        View.inflate(context, R.layout.kb, this)
        visibility = GONE
    }

    fun showPointInfo(
        info: TaskProgressResponse.TaskRecord?,
    ) {
        info?.let {
            // Only a status of zero or below gets past this point; checkAndShow passes only status
            // 0.
            if (it.status > 0) {
                // has received
                return
            }

            // The old countdown and pending hide are cleared first, so an earlier timer cannot
            // overwrite the text or hide the view mid-countdown.
            val tmpCountDownTimer = countDownTimer
            if (tmpCountDownTimer != null) {
                tmpCountDownTimer.cancel()
            }
            countDownTimer = null
            MainThread.mainHandler.removeCallbacks(hideRunnable)
            if (it.requireTime > 0) {
                visibility = VISIBLE
                // requireTime is in seconds, so 30 becomes 30000 ms with a tick every 1000 ms.
                countDownTimer = object : CountDownTimer(
                    (it.requireTime * 1000).toLong(),
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 29500 ms left shows 29.
                        val num = (millisUntilFinished / 1000).toInt()
                        findViewById<TextView>(R.id.zc).text =
                            it.description + String.format(
                                context.resources.getText(R.string.azi).toString(),
                                num,
                                it.requireTime
                            )
                    }

                    override fun onFinish() {
                        // Marks the shared record object, so showing the same record again returns
                        // early.
                        it.status = 1
                        MainThread.mainHandler.postDelayed(
                            hideRunnable, 5000L
                        )
                        countDownTimer?.cancel()
                        // submit
                        PointsManager.getInstance().submitTask(it.id, it.is_must_upload, null, 1) { }
                    }
                }.also { it.start() }
            } else if (it.description != null) {
                visibility = VISIBLE
                findViewById<TextView>(R.id.zc).text =
                    it.description
                MainThread.mainHandler.postDelayed(
                    hideRunnable,
                    5000L
                )
            }
        }
    }

    fun checkAndShow(language: Int, contentId: Int, episodeId: Int, it: TaskProgressResponse.TaskRecord?) {
        if (it == null) return
        // A record matches when its contentId is the negated language (language 3 matches -3),
        // when it is -100, or when its episode equals the given one.
        if (
            it.contentId == -language || it.contentId == -100
            || episodeId == it.episodeId
        ) {
            // Only records with status 0 are stored and shown.
            if (it.status == 0) {
                pointInfo = it
                showPointInfo(it)
            }
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_STATUS = 0
    }
}
