package mobi.renvitec.widget.bubbledialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog shown as a bubble next to an anchor view: above it for [Position.TOP], below it for
 * [Position.BOTTOM], and beside it for LEFT and RIGHT. The bubble's pointer points at the anchor.
 * Without an anchor view it points at [anchorRect] placed at [location] (window coordinates).
 */
open class BubbleDialog(context: Context) : Dialog(context) {

    enum class Position { LEFT, TOP, RIGHT, BOTTOM }

    /** The bubble drawn around the content; a plain [BubbleLayout] when none is set. */
    var bubbleView: BubbleLayout? = null

    /** What the bubble shows. */
    var contentLayout: View? = null

    private var anchorView: View? = null
    private var position = Position.TOP

    /**
     * The sides tried in order: the bubble goes on the first one where it fits on the screen, or on
     * the first one when none fits. setPosition makes it that single side.
     */
    var directions: Array<Position> = arrayOf(Position.TOP)

    /** Size of the target pointed at when there is no anchor view; its left-top is [location]. */
    var anchorRect: Rect? = null

    /** Window position (x, y) of the target pointed at when there is no anchor view. */
    val location = IntArray(2)

    fun setPosition(position: Position) {
        this.position = position
        directions = arrayOf(position)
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
        bubble.setLook(lookFor(position))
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

    private fun lookFor(position: Position) = when (position) {
        Position.TOP -> BubbleLayout.Look.BOTTOM
        Position.BOTTOM -> BubbleLayout.Look.TOP
        Position.LEFT -> BubbleLayout.Look.RIGHT
        Position.RIGHT -> BubbleLayout.Look.LEFT
    }

    private fun placeNextToAnchor(bubble: BubbleLayout) {
        val anchor = anchorView
        val target = anchorRect
        val window = window ?: return
        val statusBar: Int
        val ax: Int
        val ay: Int
        val aw: Int
        val ah: Int
        if (anchor != null) {
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            ax = anchorLocation[0]
            ay = anchorLocation[1]
            aw = anchor.width
            ah = anchor.height
            statusBar = anchor.rootView.let { root ->
                val r = Rect()
                root.getWindowVisibleDisplayFrame(r)
                r.top
            }
        } else if (target != null) {
            // location is already in window coordinates.
            ax = location[0]
            ay = location[1]
            aw = target.width()
            ah = target.height()
            statusBar = 0
        } else {
            return
        }
        val bw = bubble.width
        val bh = bubble.height
        val screenWidth = bubble.resources.displayMetrics.widthPixels
        val screenHeight = bubble.resources.displayMetrics.heightPixels
        fun placeAt(side: Position): Pair<Int, Int> = when (side) {
            Position.TOP -> (ax + aw / 2 - bw / 2) to (ay - bh)
            Position.BOTTOM -> (ax + aw / 2 - bw / 2) to (ay + ah)
            Position.LEFT -> (ax - bw) to (ay + ah / 2 - bh / 2)
            Position.RIGHT -> (ax + aw) to (ay + ah / 2 - bh / 2)
        }
        // Above or below, the bubble fits when it stays within the screen's height (it is pushed
        // back sideways below); beside the target, when it stays within the width.
        val side = directions.firstOrNull { candidate ->
            val (cx, cy) = placeAt(candidate)
            when (candidate) {
                Position.TOP, Position.BOTTOM -> cy - statusBar >= 0 && cy + bh <= screenHeight
                Position.LEFT, Position.RIGHT -> cx >= 0 && cx + bw <= screenWidth
            }
        } ?: directions.firstOrNull() ?: position
        position = side
        bubble.setLook(lookFor(side))
        val (sideX, y) = placeAt(side)
        val clampedX = sideX.coerceIn(0, maxOf(0, screenWidth - bw))
        if (position == Position.TOP || position == Position.BOTTOM) {
            // Keep the pointer on the anchor when the bubble was pushed back onto the screen.
            bubble.setLookPosition(ax + aw / 2 - clampedX - bubble.getLookWidth() / 2)
        }
        window.attributes = window.attributes.apply {
            gravity = Gravity.TOP or Gravity.START
            this.x = clampedX
            this.y = y - statusBar
        }
    }
}
