/*
 * Binds expression items into quarter-width cells that loop a small SVGA animation and show a name
 * and a count. A tap raises the holder's targetTick and writes the big image, the combo count and
 * the disabled set into the view model that getBoomViewModel returns. The first tap also starts a
 * Timer, and each tick posts onTick to the main thread. When a tick finds no new taps, onTick
 * sends the count with ApiRequests and resets both the holder and the view model. Each holder
 * registers its two observers once, tracked by the observing flag.
 */
package app.effects.bubble

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import belnotra.ActivityViewModels
import app.boom.BoomCountUpdater
import app.boom.ComicsBoomViewModel
import app.boom2.BoomListResponse
import app.fiction.model.ExpressionItem
import app.renvitec.observers.LiveDataCallback
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.settings2.MultiActivityObserver
import app.util2.ApiRequests
import app.callback4.ResultCallback
import app.util2.ScreenUtils
import app.util3.SvgaDownloader
import com.opensource.svgaplayer.SVGAImageView
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.module.audiorecord.view.WaveView
import java.util.Timer
import kotlin.concurrent.timerTask

class ExpressionAdapter : BaseListAdapter3<ExpressionItem, ExpressionAdapter.ExpressionViewHolder>() {

    /**
     * Returns null unless the context is a FragmentActivity, so every caller then skips its
     * view-model work.
     */
    fun getBoomViewModel(context: Context): ComicsBoomViewModel? {
        return (context as? FragmentActivity)?.let {
            ActivityViewModels.getVM(it, ComicsBoomViewModel::class.java)
        }
    }

    /**
     * Example: on a 1080 px screen where 56 dp is 168 px, each cell is (1080 - 168) / 4 = 228 px
     * wide.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ExpressionViewHolder {
        return ExpressionViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ig, viewGroup, false)
        ).apply {
            // Four items share the screen width minus the side padding
            val itemWidth =
                (ScreenUtils.getScreenWidthWithContext2(viewGroup.context) - ScreenUtils.dpToPx(56f)) / 4
            // The params are assigned back so the view takes the new width.
            val itemLayoutParams = itemView.layoutParams
            itemLayoutParams.width = itemWidth
            itemView.layoutParams = itemLayoutParams
        }
    }

    override fun onBindViewHolder(viewHolder: ExpressionViewHolder, i: Int) {
        val item: ExpressionItem = dataList[i]
        val imageView = viewHolder.findView<SVGAImageView>(R.id.aox)
        // An animationTime of zero or less keeps whatever duration the holder already had: 2000 ms
        // for a new holder, or the value from an earlier bind of a reused one.
        if (item.animationTime.toLong() > 0L) {
            viewHolder.animationDuration = item.animationTime.toLong()
        }
        // Loop count -1 plays the animation without end.
        imageView.setLoops(-1)
        // A null download result leaves the image view as it was.
        SvgaDownloader().download(
            item.smallImageUrl,
            null,
            ResultCallback { videoItem ->
                if (videoItem != null) {
                    imageView.setVideoItem(videoItem)
                    imageView.startAnimation()
                }
            }
        )
        viewHolder.findView<TextView>(R.id.cbi).text = item.name
        viewHolder.findView<TextView>(R.id.a1w).text = item.count
        // onTick reads this id when it sends the count, so every bind must refresh it.
        viewHolder.expressionId = item.id
        viewHolder.setDisabledState(item.disabled)

        (viewHolder.itemView.context as? FragmentActivity)?.takeIf { !viewHolder.observing }?.let { activity ->
            getBoomViewModel(activity)?.let { viewModel ->
                viewHolder.observing = true
                // The activity is the lifecycle owner, so these observers last as long as the
                // activity, not the holder; the observing flag is what stops a rebind from adding
                // them twice.
                viewModel.selectedIds.observe(
                    activity,
                    MultiActivityObserver(
                        ContainsCheckLambda(viewHolder),
                        15
                    )
                )
                viewModel.histories.observe(
                    activity,
                    LiveDataCallback(TitleUpdateLambda(viewHolder), 17)
                )
            }
        }

        viewHolder.itemView.setOnClickListener {
            // Each tap adds one to the combo and shows this expression's big bubble with the other
            // expressions disabled; the first tap starts the ticks that send the combo once the
            // taps stop (see onTick).
            viewHolder.targetTick++
            viewHolder.updateExpressionState(item.bigImageUrl, viewHolder.targetTick, item.id)
            // A timer is created only when none is running, so every tap in one combo shares it.
            // It first fires after holdDuration and then repeats every holdDuration; because it
            // runs on its own thread, each tick is posted to the main handler.
            if (viewHolder.timer == null) {
                viewHolder.timer = Timer().apply {
                    schedule(timerTask { MainThread.handler.post { viewHolder.onTick() } }, viewHolder.holdDuration, viewHolder.holdDuration)
                }
            }
        }
    }

    /**
     * Inner, so the holder can reach the adapter's getBoomViewModel.
     */
    inner class ExpressionViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var expressionId = 0L
        var animationDuration = 2000L
        // Set once this holder's observers are registered, so later binds reuse them.
        var observing = false

        /**
         * Milliseconds between ticks. A combo ends at the first tick that sees no tap during the
         * 480 ms before it.
         */
        val holdDuration = 480L
        var timer: Timer? = null
        /**
         * The targetTick value seen by the previous tick. onTick compares the two to detect new
         * taps.
         */
        var currentTick = 0
        var targetTick = 0

        /**
         * bookName is written only when it changes, so observers are not notified twice with the
         * same image. With a list of ids 1, 2, 3 and selectedId 2, items 1 and 3 are flagged and
         * selectedIds becomes [1, 3]. selectedId 0L clears every flag. If boomSummary has no list,
         * selectedIds is still set to an empty list.
         */
        fun updateExpressionState(bookName: String?, pageCount: Int, selectedId: Long) {
            val context = itemView.context
            if (context is FragmentActivity) {
                getBoomViewModel(context)?.let { viewModel ->
                    if (viewModel.bookName.value != bookName) {
                        viewModel.bookName.value = bookName
                    }
                    viewModel.pageCount.value = pageCount

                    // Every expression other than the selected one is disabled
                    val disabledIds = ArrayList<Long>()
                    viewModel.boomSummary.value?.expressionList?.forEach { item ->
                        val isDisabled = selectedId != 0L && item.id != selectedId
                        item.disabled = isDisabled
                        if (isDisabled) {
                            disabledIds.add(item.id)
                        }
                    }
                    viewModel.selectedIds.value = disabledIds
                }
            }
        }

        /**
         * Trace: taps at 0, 100 and 300 ms leave targetTick at 3. At 480 ms, 3 - 0 is not 0, so
         * currentTick becomes 3. At 960 ms the difference is 0, so a count of 3 is sent and both
         * counters return to 0.
         */
        fun onTick() {
            // Timer action log message
            { "onTimerAction: $targetTick d $currentTick" }
            // The wave settings are applied again on every tick before the wave starts.
            val waveView = itemView.findViewById<WaveView>(R.id.d5y).apply {
                setInitialAlpha(26)
                setColor(Color.parseColor("#000000"))
                setDuration(animationDuration)
                setSpeed(1000)
            }
            val mainHandler = MainThread.handler
            // The final tick also posts a start, and then a stop. Both go through the same
            // handler, so they run in that order.
            mainHandler.post { waveView.start(true) }

            // No new taps since the last tick: stop and send the collected count
            if (targetTick - currentTick == 0) {
                timer?.cancel()
                timer = null

                mainHandler.post { waveView.stop() }

                // These are copied before targetTick is reset below, so the request and
                // BoomCountUpdater receive the finished combo's count.
                val expressionId = this.expressionId
                val boomCount = targetTick
                val context = itemView.context
                if (context is FragmentActivity) {
                    getBoomViewModel(context)?.let { viewModel ->
                        ApiRequests.postWithParams(
                            "/api/v2/renvitec-api/comics-boom-interactive/sendBoom",
                            null,
                            mapOf(
                                "comic_boom_id" to viewModel.comicBoomId.toString(),
                                "expression_id" to expressionId.toString(),
                                "boom_count" to boomCount.toString()
                            ),
                            BoomCountUpdater(viewModel, expressionId, boomCount),
                            BoomListResponse::class.java
                        )
                    }
                }

                targetTick = 0
                // Clears the big image, sets the count to 0 and re-enables every expression.
                updateExpressionState(null, 0, 0L)
            }

            // After a send this also sets currentTick to 0, so the next tap starts a fresh combo.
            currentTick = targetTick
        }

        /**
         * Disabled cells are drawn at half alpha, and a disabled itemView does not run its click
         * listener.
         */
        fun setDisabledState(isDisabled: Boolean) {
            findView<SVGAImageView>(R.id.aox).alpha = if (isDisabled) 0.5f else 1.0f
            itemView.isEnabled = !isDisabled
        }
    }

    companion object {
        const val NONE = 0
    }
}
