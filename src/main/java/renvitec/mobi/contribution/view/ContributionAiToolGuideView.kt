/*
 * Draws a full-view guide overlay with a dimmed backdrop, a white circle around a target view's
 * center, the state icon over the target, and a speech bubble holding artwork, an arrow, a title
 * label, wrapped content and an action button. setTargetView records the target's position and
 * bounds and invalidates. onDraw then reads those fields together with stateData, whose GuideState
 * puts the bubble below the circle (NORMAL, WAIT) or above it (REQ, FINISH). The button has no
 * parent: init measures and lays it out once, and onDraw paints it by translating the canvas. A
 * tap on the view itself calls onGuideIgnore.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import app.util2.FontManager
import app.util2.ScreenUtils

import com.toon.novel.ease.R

/**
 * The stateData passed here is copied into the same-named property by init, while the other
 * parameters go straight to View.
 */
class ContributionAiToolGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_ZERO,
    stateData: StateData? = null
) : View(context, attrs, defStyleAttr) {

    // 外部传入的目标点信息
    private var targetBounds: Rect? = null
    /**
     * Reused every frame for the state artwork bounds, so onDraw allocates no Rect for it.
     */
    private var iconBounds = Rect()
    private var arrowBounds = Rect()
    /**
     * Receives the current GuideState when the action button's click listener fires.
     */
    var onClickListener: ((GuideState) -> Unit)? = null
    /**
     * Called for any click on the overlay view itself, through the listener set at the end of
     * init.
     */
    var onGuideIgnore: (() -> Unit)? = null

    // 存储 targetView 在屏幕上的位置
    private var location = IntArray(2)
    // 用于绘制阴影的画笔
    private val overlayPaint = Paint()
    // 用于绘制高亮圆圈的画笔
    private val circlePaint = Paint()
    // 画笔
    private val textPaint = Paint()

    // 高亮圆圈的半径
    private var highlightRadius: Int = 0

    // 目标点的中心坐标
    private var centerX = 0
    private var centerY = 0

    /**
     * StaticLayout needs a TextPaint, so onDraw copies textPaint's settings into this object
     * before laying out the bubble content.
     */
    val tp = TextPaint()

    // 定义 bubble 矩形区域
    private val bubbleRect = RectF()
    /**
     * Filled by getTextBounds with the title's pixel extent, which is then used to right-align the
     * title with the circle.
     */
    private val textBounds = Rect()

    // 加载引导气泡状态图标
    val iconNormal = ContextCompat.getDrawable(context, R.drawable.a4z)
    val iconWait = ContextCompat.getDrawable(context, R.drawable.a51)
    val iconReq = ContextCompat.getDrawable(context, R.drawable.a50)
    val iconFinish = ContextCompat.getDrawable(context, R.drawable.a4y)
    // 加载 guide 样式图标
    private val normalStateIcon = ContextCompat.getDrawable(context, 2131232298)
    private val reqStateIcon = ContextCompat.getDrawable(context, 2131232300)
    private val waitStateIcon = ContextCompat.getDrawable(context, 2131232301)
    private val finishStateIcon = ContextCompat.getDrawable(context, 2131232297)
    // 气泡箭头图标
    private val normalArrow = ContextCompat.getDrawable(context, 2131232299)
    private val reqArrow = ContextCompat.getDrawable(context, 2131232386)

    /**
     * This initializer runs before the init block below, and init then copies the constructor's
     * stateData into it. Moving init above this line would leave the property null.
     */
    @JvmField internal var stateData: StateData? = null

    /**
     * Painted by hand in onDraw. It has no parent, so its size comes from the measure and layout
     * calls in init.
     */
    private var actionButton: Button? = null

    companion object {
        internal const val DEFAULT_ZERO = 0
    }

    // 初始化画笔和按钮
    init {
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.parseColor("#FFFFFF")

        overlayPaint.isAntiAlias = true
        overlayPaint.style = Paint.Style.FILL
        // Fills the whole view as the dim backdrop. The circle is painted over it rather than cut
        // out of it.
        overlayPaint.color = resources.getColor(R.color.bn)

        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = Color.parseColor("#FFFFFF")

        // 高亮圆圈半径
        highlightRadius = context.dpToPx(22f).toInt()
        isClickable = true
        isFocusable = true // 使其具备焦点
        this.stateData = stateData

        // 气泡下方的按钮，只用于绘制
        val button = Button(context)
        button.setPadding(
            context.dpToPx(12f).toInt(), context.dpToPx(6f).toInt(),
            context.dpToPx(12f).toInt(), context.dpToPx(6f).toInt()
        )
        button.minWidth = 0
        button.minHeight = 0
        button.minimumWidth = 0
        button.minimumHeight = 0
        button.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.text = this.stateData?.nextText ?: ""
        button.setTextColor(button.resources.getColor(R.color.y4))
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        button.background = ContextCompat.getDrawable(context, R.drawable.re)
        // measure(0, 0) passes UNSPECIFIED specs, so the button takes its content size from its
        // text and padding. layout then fixes its bounds at the origin, and onDraw offsets them by
        // translating the canvas.
        button.measure(0, 0)
        button.layout(0, 0, button.measuredWidth, button.measuredHeight)
        button.setOnClickListener {
            this.stateData?.let { onClickListener?.invoke(it.state) }
        }
        actionButton = button
        setOnClickListener { onGuideIgnore?.invoke() }
    }

    private val statusBarHeight: Int
        get() {
            // Looks up the platform's status bar height dimension. A non-positive id means it was
            // not found, and 24dp is used instead.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                context.dpToPx(24f).toInt() // 默认值
            }
        }

    fun Context.dpToPx(dp: Float): Float {
        // dp转px的方法，用于设置像素值
        val displayMetrics = resources.displayMetrics
        // The result stays a Float with the 0.5 added. Callers that need whole pixels call toInt,
        // which truncates, so the 0.5 rounds to the nearest pixel: 22dp at density 2.625 gives
        // 57.75 + 0.5 = 58.25, which becomes 58.
        return dp * displayMetrics.density + 0.5f // 四舍五入
    }

    // 文本换行绘制
    fun drawMultilineText(
        text: String?,
        paint: TextPaint?,
        canvas: Canvas,
        startX: Float, startY: Float,
        lineWidth: Int,
        align: Layout.Alignment?,
        multiple: Float,
        spaceAdd: Float,
        includePadding: Boolean
    ): Int {
        // A new layout is built on every call and wraps text to lineWidth pixels. The returned
        // height covers the whole wrapped block, and onDraw uses it to size the bubble.
        val staticLayout = StaticLayout(
            text,
            paint,
            lineWidth,
            align,
            multiple,
            spaceAdd,
            includePadding
        )
        canvas.save()
        // StaticLayout draws from its own origin, so the canvas is shifted to (startX, startY) and
        // then restored, leaving later drawing unaffected.
        canvas.translate(startX, startY)
        staticLayout.draw(canvas)
        canvas.restore()
        return staticLayout.height
    }

    private var targetView: View? = null

    // 更新触控点的位置信息
    fun setTargetView(targetView: View) {
        this.targetView = targetView
        // The position is read once here, in screen coordinates. If the target moves, or has not
        // been laid out yet (width and height 0), call this again after layout.
        targetView.getLocationOnScreen(location) // 目标 view 在屏幕上的位置
        val width = this.targetView?.width ?: 0 // 如果为null，则宽度为0
        val height = this.targetView?.height ?: 0 // 如果为null，则高度为0
        // For example, a 60x40 target at (100, 400) gives center (130, 420) and bounds (100, 400,
        // 160, 440). onDraw uses these values directly as canvas coordinates.
        centerX = location[0] + width / 2
        centerY = location[1] + height / 2
        // 点击区域的矩形范围
        targetBounds = Rect(
            location[0],
            location[1],
            location[0] + width,
            location[1] + height
        )
        invalidate()  // 重新绘制
    }

    // 重写绘制方法，绘制阴影和高亮圆圈
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制半透明背景
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // 绘制中间高亮圆圈
        canvas.drawCircle(
            centerX.toFloat(), centerY.toFloat(),
            highlightRadius.toFloat(), circlePaint
        )
        // 在目标区域绘制状态图标
        targetBounds?.let { stateData?.icon?.bounds = it }
        // With a target set, the caller's icon is stretched to exactly the target's bounds.
        // Without one, the icon keeps whatever bounds it already had.
        stateData?.icon?.draw(canvas)

        // The bubble is 240dp wide with a provisional 46dp height. NORMAL and WAIT place it 56dp
        // below the circle's bottom and 16dp from the right edge, while REQ and FINISH end it at
        // the circle's top, 64dp from the right edge. UN_OPEN or a null state matches neither
        // branch, so bubbleRect keeps its values from the previous frame, which are zero at first.
        if (stateData?.state == GuideState.NORMAL || stateData?.state == GuideState.WAIT ) {
            bubbleRect.right = width - context.dpToPx(16f)
            bubbleRect.top = centerY + highlightRadius + context.dpToPx(8f) + context.dpToPx(48f)
            bubbleRect.left = bubbleRect.right - context.dpToPx(240f)
            bubbleRect.bottom = bubbleRect.top + context.dpToPx(46f)
        } else if (stateData?.state == GuideState.REQ || stateData?.state == GuideState.FINISH) {
            bubbleRect.right = width - context.dpToPx(64f)
            bubbleRect.bottom = centerY - highlightRadius.toFloat()
            bubbleRect.top = bubbleRect.bottom - context.dpToPx(46f)
            bubbleRect.left = bubbleRect.right - context.dpToPx(240f)
        }

        // 计算icon位置
        iconBounds.left = (bubbleRect.left + context.dpToPx(8f)).toInt()
        // The 80dp square artwork is placed from the provisional bubble bottom, before the text
        // resizes the bubble. Its bottom lands 46 - 36 = 10dp below the bubble top, so it rises
        // 70dp above the bubble, 8dp in from the bubble's left edge.
        iconBounds.bottom = (bubbleRect.bottom - context.dpToPx(36f)).toInt()
        iconBounds.top = (iconBounds.bottom - context.dpToPx(80f)).toInt()
        iconBounds.right = (iconBounds.left + context.dpToPx(80f)).toInt()

        // UN_OPEN and a null stateData give no artwork.
        val curIcon: Drawable? = when (stateData?.state) {
            GuideState.NORMAL -> normalStateIcon
            GuideState.WAIT -> waitStateIcon
            GuideState.REQ -> reqStateIcon
            GuideState.FINISH -> finishStateIcon
            else -> null
        }

        curIcon?.bounds = iconBounds
        curIcon?.draw(canvas)

        // 绘制气泡箭头
        if (stateData?.state == GuideState.NORMAL || stateData?.state == GuideState.WAIT) {
            // For NORMAL and WAIT, a 58dp square arrow rests on the bubble's top, with its right
            // edge 40dp from the view's right edge.
            arrowBounds.bottom = bubbleRect.top.toInt()
            arrowBounds.right = measuredWidth - context.dpToPx(40f).toInt()
            arrowBounds.top = arrowBounds.bottom - context.dpToPx(58f).toInt()
            arrowBounds.left = arrowBounds.right - context.dpToPx(58f).toInt()
            normalArrow?.bounds = arrowBounds
            normalArrow?.draw(canvas)
        } else if (stateData?.state == GuideState.REQ || stateData?.state == GuideState.FINISH) {
            // For REQ and FINISH, a 36x42dp arrow starts 10dp below the bubble's top and sticks
            // out 23dp past its right edge.
            arrowBounds.top = (bubbleRect.top + context.dpToPx(10f)).toInt()
            arrowBounds.right = (bubbleRect.right + context.dpToPx(23f)).toInt()
            arrowBounds.left = (arrowBounds.right - context.dpToPx(36f)).toInt()
            arrowBounds.bottom = (arrowBounds.top + context.dpToPx(42f)).toInt()

            reqArrow?.bounds = arrowBounds
            reqArrow?.draw(canvas)
        }

        // Stays 0 when stateData is null. Otherwise it is set to the wrapped content's pixel
        // height.
        var realBubbleHeight = 0
        stateData?.run {
            // 绘制气泡标题文字
            textPaint.color = resources.getColor(R.color.y4)
            textPaint.textSize = ScreenUtils.dpToPx(10f).toFloat()
            // Measures the title so that both branches below can right-align it with the circle's
            // right edge.
            textPaint.getTextBounds(stateText, 0, stateText.length, textBounds)

            // 根据状态决定文字在圆圈上方或下方
            if (state == GuideState.REQ || state == GuideState.FINISH ) {
                // For REQ and FINISH the baseline sits 12dp below the circle's bottom, on the side
                // away from the bubble above. Other states put it 8dp above the circle's top,
                // again away from the bubble below.
                canvas.drawText(
                    stateText,
                    centerX + highlightRadius - textBounds.width().toFloat(),
                    centerY + highlightRadius + context.dpToPx(12f), textPaint
                )
            } else {
                canvas.drawText(
                    stateText,
                    centerX + highlightRadius - textBounds.width().toFloat(),
                    (centerY - highlightRadius) - context.dpToPx(8f), textPaint
                )
            }

            // 绘制气泡文字内容
            textPaint.color = resources.getColor(R.color.ij)
            textPaint.setTypeface(FontManager.getRobotoRegularAlt(context))
            // Copies the color, size and typeface into the TextPaint that StaticLayout needs.
            tp.set(textPaint)

            // This first pass is for measuring. Its return value sets the bubble height, and what
            // it draws is covered by the white rounded rectangle painted next.
            realBubbleHeight = drawMultilineText(
                content, tp,
                canvas,
                bubbleRect.left + context.dpToPx(16f),
                bubbleRect.top + context.dpToPx(8f),
                context.dpToPx(209f).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.5f, 0f, false
            )
            // The bubble height is the text height plus 8dp of top and 8dp of bottom padding. For
            // example, 120px of text at density 3 gives 120 + 48.5 = 168.5px.
            bubbleRect.bottom = bubbleRect.top + context.dpToPx(16f) + realBubbleHeight
            canvas.drawRoundRect(bubbleRect, context.dpToPx(16f), context.dpToPx(16f), circlePaint)
            // This second pass draws the same text on top of the bubble, with the same 16dp left
            // inset and 209dp width, which leaves 15dp of the 240dp bubble on the right.
            drawMultilineText(
                content, tp,
                canvas,
                bubbleRect.left + context.dpToPx(16f),
                bubbleRect.top + context.dpToPx(8f),
                context.dpToPx(209f).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.5f, 0f, false
            )

        }

        canvas.save()
        // Centers the button under the bubble using the width measured in init. For example, a
        // bubble from 100px to 820px has its center at 460, so a 150px button starts at x 385.
        val buttonX = (bubbleRect.left + (bubbleRect.right - bubbleRect.left) / 2) - (actionButton?.measuredWidth ?: 0) / 2
        // Leaves a 20dp gap below the bubble's final, text-sized bottom.
        val buttonY = bubbleRect.bottom + context.dpToPx(20f)
        canvas.translate(buttonX.toFloat(), buttonY)
        actionButton?.text = stateData?.nextText ?: ""
        actionButton?.draw(canvas)
        canvas.translate(-buttonX.toFloat(), -buttonY)
    }

    /**
     * stateCode holds each state's numeric code, from -1 to 3. onDraw switches only on the enum,
     * and UN_OPEN matches none of its layout branches.
     */
    enum class GuideState(var stateCode: Int) {
        NORMAL(-1),
        UN_OPEN(0),
        REQ(1),
        WAIT(2),
        FINISH(3)
    }

    /**
     * icon is drawn over the target, stateText is the label beside the circle, content fills the
     * bubble, nextText labels the button, and state picks the layout.
     */
    data class StateData(
        var icon: Drawable?,
        var stateText: String,
        var content: String,
        var nextText: String,
        var state: GuideState
    )

}
