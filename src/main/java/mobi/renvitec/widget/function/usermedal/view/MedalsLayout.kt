/*
 * Builds a wrapping row of medal badges. Size, spacing, count limit and icon-only mode come from
 * XML attributes, and excluded types filter the list. setMedals rebuilds every child from
 * BannerItem entries as a custom view, an inflated pill with icon and label for type 14, a
 * gradient text badge, or an image. A badge click goes to the listener set by
 * setMedalItemClickedListener or, without one, to openMedalLink, which opens the item URL with
 * clickUrlArgs appended.
 */
package mobi.renvitec.widget.function.usermedal.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.internal.FlowLayout
import com.toon.novel.ease.R
import app.common.CommonUtils
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.core2.BannerItem
import app.nav.Router
import app.nav.UrlHandlerRouter
import textstyle.applyGradient
import textstyle.clearGradient
import app.util2.AppHelper
import app.util2.DeviceInfo2

/**
 * FlowLayout comes from the material library's internal package, which lint reports as restricted
 * API.
 */
@SuppressLint("RestrictedApi")
open class MedalsLayout : FlowLayout {

    interface OnMedalClickListener {
        fun onMedalClick(medal: BannerItem)
    }

    private val borderDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.a03)
    }
    var medalHeight = 0f
    /**
     * Used both between badges in a row and between rows, replaced by the first XML attribute when
     * present.
     */
    var itemSpace: Int = DeviceInfo2.getCachedInt(4)
    private var medalClickListener: OnMedalClickListener? = null
    private var excludedTypes: HashSet<Int>? = null

    /**
     * 0 or less means no limit on added badges.
     */
    var maxAmount = 0

    var showOnlyIcon: Boolean = false

    var clickUrlArgs: String? = null

    /**
     * Counts only badges actually added in the current setMedals call.
     */
    private var shownCount = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.s1,
                R.attr.wh,
                R.attr.wu,
                R.attr.a61
            )
        )
        // Indices follow the array order above: 0 spacing, 1 maximum count, 2 badge height, 3
        // icon-only flag.
        itemSpace = ta.getDimension(0, itemSpace.toFloat()).toInt()
        maxAmount = ta.getInteger(1, 0)
        showOnlyIcon = ta.getBoolean(3, false)
        medalHeight = ta.getDimension(2, 0f)
        ta.recycle()

        // Without a height attribute, badges are 16dp tall, converted to pixels with the display
        // density.
        if (medalHeight <= 0) {
            medalHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
        }

        itemSpacing = itemSpace
        lineSpacing = itemSpace
    }

    /**
     * Types accumulate across calls and are never removed.
     */
    open fun excludeTypes(vararg excludeTypes: Int) {
        if (excludedTypes == null) {
            excludedTypes = HashSet()
        }

        for (type in excludeTypes) {
            excludedTypes?.add(type)
        }
    }


    open fun openMedalLink(medal: BannerItem) {
        val clickUrl = medal.clickUrl
        if (clickUrl == null || clickUrl.isBlank()) return
        val fullClickUrl = if (clickUrlArgs == null || clickUrlArgs!!.isBlank()) {
            clickUrl
        } else {
            Router.appendQueryKey(clickUrl, clickUrlArgs)
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, fullClickUrl, null)
    }

    open fun setMedalItemClickedListener(listener: OnMedalClickListener) {
        medalClickListener = listener
    }

    @SuppressLint("NewApi")
    open fun <T : BannerItem?> setMedals(medals: List<T>?) {
        // An all-null or empty list becomes null, so the emptiness check below covers both.
        var items = medals?.filterNotNull()?.takeIf { it.isNotEmpty() }

        if (excludedTypes != null && items != null) {
            items = items.filter { !excludedTypes!!.contains(it.type) }
        }
        // On an empty result the layout is only hidden, and the badges from an earlier call remain
        // as children.
        if (items.isNullOrEmpty()) {
            setVisibility(GONE)
            return
        }

        removeAllViews()
        setVisibility(VISIBLE)
        shownCount = 0

        items!!.forEach {
            // Skipped items are neither added nor counted toward maxAmount.
            if (it.type == 1 && AppHelper.isDevBuild()) return@forEach
            var medalView: View? = null

            if (it.customView != null) {
                medalView = it.customView!!
                addView(medalView)
            } else {
                val height = medalHeight.toInt()

                if (it.type == 14) {
                    // fans medal: icon and label on a gradient background
                    val customView = LayoutInflater.from(context).inflate(R.layout.a6h, null, false)
                    // A layout without either child throws NullPointerException naming the missing
                    // id.
                    val medalIcon = CommonUtils.findViewInChildren(
                        customView,
                        R.id.aol
                    ) as SimpleDraweeView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + customView.resources.getResourceName(R.id.aol)
                        )
                    val medalText =
                        CommonUtils.findViewInChildren(customView, R.id.c_n) as MTypefaceTextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + customView.resources.getResourceName(R.id.c_n)
                            )
                    medalView = customView as LinearLayoutCompat
                    addView(medalView)

                    // With either color missing the background is null; Color.parseColor throws
                    // IllegalArgumentException for a string it cannot parse.
                    val shape =  if (it.startColor.isNullOrBlank() || it.endColor.isNullOrBlank()) {
                        null
                    } else {
                        GradientDrawable()
                    }

                    shape?.apply {
                        // Half the height gives fully round ends; a 48px badge gets a 24px radius.
                        cornerRadius = height / 2f
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        colors = intArrayOf(Color.parseColor(it.startColor), Color.parseColor(it.endColor))
                    }

                    if (showOnlyIcon) {
                        // In icon-only mode the lazily loaded border drawable is layered above the
                        // gradient.
                        val backLayer = LayerDrawable(arrayOf(shape, borderDrawable))
                        medalView.background = backLayer
                    } else {
                        medalView.background = shape
                    }

                    if (!showOnlyIcon) {
                        medalText.apply {
                            maxLines = 1
                            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                            setTextColor(Color.WHITE)
                            setPadding(20, 0, 20, 0)
                            // Label size follows the badge height: 48px tall gives 28.8px text.
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.6f)
                            text = it.text?.let { str ->
                                if (str.isNotBlank()) {
                                    str
                                } else {
                                    "FANS"
                                }
                            } ?: "FANS"
                        }
                    }

                    if (it.imageUri != null) {
                        val scare = if (showOnlyIcon) 0.7f else 0.8f
                        medalIcon?.apply {
                            scaleX = scare
                            scaleY = scare
                            aspectRatio = 1f
                            setImageURI(it.imageUri, context)

                            if (!showOnlyIcon) {
                                setPadding(10, 0, 0, 0)
                                medalText.setPadding(5, 0, 20, 0)
                            }
                        }
                    }

                }else if (it.isUseText) {
                    // A text view has no addView, so inside apply this call adds the text view to
                    // the layout before it is styled.
                    val textView = AppCompatTextView(context).apply {
                        addView(this)
                        text = it.text
                        maxLines = 2
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7f)
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
                        setLineSpacing(
                            -DeviceInfo2.getCachedInt(2).toFloat(),
                            1f
                        )
                    }
                    medalView = textView

                    if (it.startColor.isNotBlank() && it.endColor.isNotBlank()) {
                        applyGradient(
                            textView,
                            it.startColor,
                            it.endColor
                        )
                    } else {
                        clearGradient(textView)
                    }

                } else {
                    // As above, addView adds the image view to this layout. From API 23 the
                    // drawable overlays the image as a foreground; earlier it sits behind as a
                    // background.
                    medalView = SimpleDraweeView(context).apply {
                        addView(this)
                        if (Build.VERSION.SDK_INT >= 23) {
                            foreground = ResourcesCompat.getDrawable(context.resources, R.drawable.akg, null)
                        } else {
                            setBackgroundResource(R.drawable.akg)
                        }
                        // Width follows from the fixed height: an item 60 wide and 20 high gives
                        // ratio 3, so a 16dp badge is 48dp wide.
                        aspectRatio =  1F * it.width / it.height
                        setImageURI(it.imageUri, context)
                    }
                }
            }

            // addView has already given each badge layout params, so here each is set to the badge
            // height and its content width.
            medalView!!.layoutParams?.let { lp ->
                lp.height = medalHeight.toInt()
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val medal = it
            // This replaces any click listener, including one already on a custom view.
            medalView!!.setOnClickListener {
                onMedalClickListener(medal)
            }

            shownCount++

            if (maxAmount in 1..shownCount) {
                // forEach is inline, so this return leaves setMedals once maxAmount badges are
                // shown; with maxAmount 3 the fourth item is never built.
                return
            }
        }
    }

    /**
     * 勋章点击监听
     */
    private fun onMedalClickListener(
        medal: BannerItem
    ) {
        if (medalClickListener == null) {
            openMedalLink(medal)
            return
        }
        medalClickListener!!.onMedalClick(medal)
    }
}
