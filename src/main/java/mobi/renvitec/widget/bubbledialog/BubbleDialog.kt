package mobi.renvitec.widget.bubbledialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog shown as a bubble next to an anchor view: above it for [Position.TOP], below it for
 * [Position.BOTTOM], and beside it for LEFT and RIGHT. The bubble's pointer points at the anchor.
 */
open class BubbleDialog(context: Context) : Dialog(context) {

    enum class Position { LEFT, TOP, RIGHT, BOTTOM }

    /** The bubble drawn around the content; a plain [BubbleLayout] when none is set. */
    var bubbleView: BubbleLayout? = null

    /** What the bubble shows. */
    var contentLayout: View? = null

    private var anchorView: View? = null
    private var position = Position.TOP

    fun setPosition(position: Position) {
        this.position = position
    }

    fun setArrowPosition(position: Position) = setPosition(position)

    fun direction(position: Position) = setPosition(position)

    fun anchorTo(view: View?) {
        anchorView = view
    }

    fun setAnchorView(view: View?) = anchorTo(view)

    fun anchor(view: View?) = anchorTo(view)

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val bubble = bubbleView ?: BubbleLayout(context).also { bubbleView = it }
        bubble.setLook(
            when (position) {
                Position.TOP -> BubbleLayout.Look.BOTTOM
                Position.BOTTOM -> BubbleLayout.Look.TOP
                Position.LEFT -> BubbleLayout.Look.RIGHT
                Position.RIGHT -> BubbleLayout.Look.LEFT
            }
        )
        contentLayout?.let { content ->
            (content.parent as? ViewGroup)?.removeView(content)
            bubble.addView(content)
        }
        setContentView(bubble)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        val bubble = bubbleView ?: return
        // The window can be placed once the bubble knows its size.
        bubble.post { placeNextToAnchor(bubble) }
    }

    private fun placeNextToAnchor(bubble: BubbleLayout) {
        val anchor = anchorView ?: return
        val window = window ?: return
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val (ax, ay) = location[0] to location[1]
        val bw = bubble.width
        val bh = bubble.height
        val screenWidth = anchor.resources.displayMetrics.widthPixels
        val statusBar = anchor.rootView.let { root ->
            val r = android.graphics.Rect()
            root.getWindowVisibleDisplayFrame(r)
            r.top
        }
        var x: Int
        var y: Int
        when (position) {
            Position.TOP -> { x = ax + anchor.width / 2 - bw / 2; y = ay - bh }
            Position.BOTTOM -> { x = ax + anchor.width / 2 - bw / 2; y = ay + anchor.height }
            Position.LEFT -> { x = ax - bw; y = ay + anchor.height / 2 - bh / 2 }
            Position.RIGHT -> { x = ax + anchor.width; y = ay + anchor.height / 2 - bh / 2 }
        }
        val clampedX = x.coerceIn(0, maxOf(0, screenWidth - bw))
        if (position == Position.TOP || position == Position.BOTTOM) {
            // Keep the pointer on the anchor when the bubble was pushed back onto the screen.
            bubble.setLookPosition(ax + anchor.width / 2 - clampedX - bubble.getLookWidth() / 2)
        }
        x = clampedX
        window.attributes = window.attributes.apply {
            gravity = Gravity.TOP or Gravity.START
            this.x = x
            this.y = y - statusBar
        }
    }
}
