/*
 * Shows a horizontal, looping list of RoomIdentifier items whose left and right edges fade out,
 * and lets callers pick an item by index or by whichever child sits at the center. Assigning data
 * passes the list to the LoopingAdapter. Changing currentSelectIndex or tintColor rebinds every
 * item through notifyDataSetChanged. selectCenterItem and scrollToIndex both set
 * currentSelectIndex before scrolling, and both scroll the chosen child's left edge to the offset
 * (width − 110dp) / 2. Flings are slowed to a quarter of their velocity.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.adapter.LoopingAdapter
import app.common.CommonUtils
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import ui.widget.RadioItemBinder
import ui.widget.RadioScaleItemDecoration
import ui.widget.RadioScaleScrollListener
import ui.widget.RoomIdentifier

class RadioScaleView : RecyclerView {
    var data = listOf<RoomIdentifier>()
        set(value) {
            field = value
            adapter.setData(field)
        }

    /**
     * This field has the same name as RecyclerView's adapter property, so inside this class
     * adapter refers to this field, and the constructor attaches it with setAdapter.
     */
    private val adapter = LoopingAdapter<RoomIdentifier>(R.layout.a1j, RadioItemBinder(this))

    /**
     * Property initializers run before this body, even those declared below it such as
     * scrollListener, so adapter and scrollListener already hold values here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        setAdapter(adapter)
        addOnScrollListener(scrollListener)
        addItemDecoration(RadioScaleItemDecoration(this))
    }


    private val scrollListener = RadioScaleScrollListener(this)

    fun getListener(): RecyclerView.OnScrollListener {
        return scrollListener
    }

    var onItemSelected: ((Int) -> Unit)? = null

    var selectable = false

    var currentSelectIndex = -1
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    var tintColor: Int = Color.WHITE
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    private val gradientHeight = 294f

    val mPaint: Paint = Paint().apply {
        // DST_OUT erases the destination wherever this paint's source is opaque. The gradient is
        // opaque at 0, 80% at the halfway point and clear at gradientHeight, so the child is fully
        // erased at the edge and left untouched gradientHeight px in.
        this.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        this.shader = LinearGradient(
            0f,
            0f,
            0f,
            gradientHeight,
            intArrayOf(
                Color.BLACK,
                CommonUtils.withAlpha(Color.BLACK, 0.8f),
                Color.TRANSPARENT
            ),
            floatArrayOf(
                0f,
                0.5f,
                1f
            ),
            Shader.TileMode.CLAMP
        )
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // The offscreen layer confines the DST_OUT erase to the child just drawn, so the content
        // behind this view is not cut.
        val saveId: Int = canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null, Canvas.ALL_SAVE_FLAG
        )

        val rect = super.drawChild(canvas, child, drawingTime)

        // Fade out both horizontal edges with the rotated gradient mask
        val minus = (height - width) / 2f
        var count = canvas.save()
        // After the 90° turn about the center and the shift by minus, local y = 0 lands on the
        // right edge and y grows leftward. With width 1080 and height 200, minus is −440, so the
        // rectangle spans x 440 to 640: 200 px, exactly the view's height.
        canvas.rotate(90f, width / 2f, height / 2f)
        canvas.translate(0f, minus)
        canvas.drawRect(
            -minus,
            0f,
            width.toFloat() + minus,
            gradientHeight,
            mPaint
        )
        canvas.restoreToCount(count)

        count = canvas.save()
        // The 270° turn mirrors the previous pass, so this fade starts at the left edge and runs
        // rightward.
        canvas.rotate(270f, width / 2f, height / 2f)
        canvas.translate(0f, minus)
        canvas.drawRect(
            -minus,
            0f,
            width.toFloat() + minus,
            gradientHeight,
            mPaint
        )
        canvas.restoreToCount(count)

        canvas.restoreToCount(saveId)
        return rect
    }

    fun selectCenterItem() {
        val center = findChildViewUnder((width / 2f), (height / 2f))
        if (center != null) {
            val viewHolder = getChildViewHolder(center) as? BinderViewHolder ?: return
            // Nothing is selected unless the holder's data is an Int; that Int becomes the
            // selected index.
            val i = viewHolder.data as? Int ?: return
            // Example: with width 1080 and dpToPx(110f) returning 330, screenCenter is 375. A
            // child whose left is at 500 gives an offset of 125, so the scroll brings that child's
            // left to 375.
            val screenCenter = (width - ScreenUtils.dpToPx(110f)) / 2
            val x = center.left
            val offset = x - screenCenter
            currentSelectIndex = i
            smoothScrollBy(offset, 0)
            onItemSelected?.invoke(i)
        }
    }

    fun scrollToIndex(index: Int, animate: Boolean) {
        // A repeat call with the current index returns without scrolling, even after the list has
        // been scrolled elsewhere.
        if (currentSelectIndex == index) return
        currentSelectIndex = index
        val lm = layoutManager as LinearLayoutManager
        val screenCenter = ((if (width <= 0) ScreenUtils.getScreenWidthWithContext2(context) else measuredWidth) - ScreenUtils.dpToPx(110f)) / 2
        if (!animate) {
            lm.scrollToPositionWithOffset(index, screenCenter)
            return
        }
        // Only a child that is already laid out can be reached with a pixel-distance smooth
        // scroll. An off-screen target falls back to the jump.
        val child = lm.findViewByPosition(index)
        if (child != null) {
            smoothScrollBy(child.left - screenCenter, 0)
        } else {
            lm.scrollToPositionWithOffset(index, screenCenter)
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Horizontal fling speed is cut to a quarter, for example 8000 becomes 2000; vertical
        // velocity passes through unchanged.
        return super.fling(velocityX / 4, velocityY)
    }
}
