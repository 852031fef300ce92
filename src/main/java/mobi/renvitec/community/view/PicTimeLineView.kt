/*
 * Hosts a horizontal RecyclerView of timeline items and scrolls it to follow a playback time. init
 * inflates the layout, requires two child ids, and wires a TimeLineAdapter, a horizontal
 * LinearLayoutManager, a spacing decoration and a touch listener. setData replaces the items and
 * refreshes the whole list. Assigning time walks the item durations to find the item holding that
 * moment and scrolls it into place. Because time reads adapter.items and width, it should be
 * assigned after setData and after layout.
 */
package mobi.renvitec.community.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder
import com.toon.novel.ease.R
import app.util2.ScreenUtils
import app.ui.touch.ConsumeTouchListener
import app.ui.touch.PicTimeLineSpacing
import app.ui.touch.TimeLineAdapter
import app.ui.touch.TimeLineItem

class PicTimeLineView(
    context: Context,
    set: AttributeSet?
) :
    FrameLayout(context, set) {
    val adapter: TimeLineAdapter
    private val layoutManager: LinearLayoutManager

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ao0, this, false)
        // Inflated with the parent for layout params but not attached, then added explicitly.
        addView(view)

        // A missing id fails construction with a NullPointerException naming the resource. d2f is
        // checked the same way but not kept.
        val recyclerView = ViewFinder.findChildViewById(view, R.id.bsh) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bsh))
            )
        ViewFinder.findChildViewById(view, R.id.d2f) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.d2f))
            )
        // The layout root must be a ConstraintLayout
        view as ConstraintLayout

        adapter = TimeLineAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            PicTimeLineSpacing(
                this
            )
        )
        recyclerView.setOnTouchListener(ConsumeTouchListener.INSTANCE)
    }

    /**
     * Starts at NO_VALUE (0). The setter runs only on assignment, so no scroll happens until a
     * time is set.
     */
    var time: Int = NO_VALUE
        set(value) {
            field = value
            var pos = 0
            var leftTime = value
            // This finds the item containing the time. For durations [1000, 2000, 3000] and a time
            // of 2500, pos ends at 1 with leftTime 1500. A time equal to an item's duration stays
            // in that item because the test is strict. Times beyond the total land on the last
            // item, with the remainder kept. An empty list never enters the loop.
            while (pos < adapter.items.size - 1 && leftTime > adapter.items[pos].durationMs) {
                leftTime -= adapter.items[pos].durationMs
                pos++
            }
            var offset = 0
            // The first item is placed from the left edge, while any later item is placed starting
            // at the horizontal centre.
            if (pos != 0) {
                offset = width / 2
            }
            // Each second is 40 dp. In the example above, 1500 ms moves the item 60 dp left, so
            // the offset is width/2 − dpToPx(60).
            offset -= ScreenUtils.dpToPx(leftTime * 40 / 1000f)
            layoutManager.scrollToPositionWithOffset(pos, offset)
        }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TimeLineItem>) {
        // The current time is not re-applied, so the scroll position is left as the previous list
        // set it.
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
