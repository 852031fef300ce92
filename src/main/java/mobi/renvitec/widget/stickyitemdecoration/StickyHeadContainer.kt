/*
 * ViewGroup that holds exactly one child. It sizes itself to that child plus the child's margins
 * and its own padding, then places the child at its top-left padding corner, offset by the child's
 * left and top margins. Every child gets MarginLayoutParams, which both measure and layout cast
 * to, so margins declared in XML are honoured.
 */
package mobi.renvitec.widget.stickyitemdecoration

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class StickyHeadContainer : ViewGroup {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    interface DataChangeListener

    fun setDataChangeListener(listener: DataChangeListener) {
    }

    /**
     * Both generateLayoutParams overloads and checkLayoutParams keep children on
     * MarginLayoutParams, which onMeasure and onLayout cast to without a check.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * The container must already hold its child; with no child this call throws.
     */
    fun getChildHeight(): Int {
        return getChildAt(0).height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Throws IllegalArgumentException when there are zero children or two or more.
        require(childCount == 1) { "Only one subview is allowed to the container." }

        val child = getChildAt(0)
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)

        val childLayoutParams = child.layoutParams as MarginLayoutParams
        val horizontalMargin = childLayoutParams.leftMargin + childLayoutParams.rightMargin
        val verticalMargin = childLayoutParams.topMargin + childLayoutParams.bottomMargin

        // Example: a 100px-wide child with 8px left and right margins, in a container with 4px
        // padding on each side, wants 100+16+8 = 124px. That value is raised to the suggested
        // minimum if the minimum is larger, then fitted to the parent's spec by resolveSize.
        var maxWidth = child.measuredWidth + horizontalMargin + paddingLeft + paddingRight
        var maxHeight = child.measuredHeight + verticalMargin + paddingTop + paddingBottom

        val minWidth = suggestedMinimumWidth
        val minHeight = suggestedMinimumHeight

        if (maxWidth < minWidth) {
            maxWidth = minWidth
        }

        if (maxHeight < minHeight) {
            maxHeight = minHeight
        }

        val widthSize = resolveSize(maxWidth, widthMeasureSpec)
        val heightSize = resolveSize(maxHeight, heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val child = getChildAt(0)
        val layoutParams = child.layoutParams as MarginLayoutParams

        val leftMargin = layoutParams.leftMargin

        // The right edge uses only the measured width, so the right margin and right padding stay
        // as space after the child. The bottom likewise ignores bottomMargin and paddingBottom.
        val parentLeft = this.paddingLeft + leftMargin
        val parentRight = parentLeft + child.measuredWidth
        val parentTop = 0 + paddingTop

        val topMargin = layoutParams.topMargin

        val parentBottom = parentTop + topMargin + child.measuredHeight
        child.layout(parentLeft, parentTop + topMargin, parentRight, parentBottom)
    }
}
