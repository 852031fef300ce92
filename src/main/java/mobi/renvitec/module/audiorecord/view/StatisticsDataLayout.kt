/*
 * A vertical, centered stat tile that builds three text views in code: a small label, a large
 * count and a trend line that starts hidden. bindData fills the label from the item type. Unless
 * skipTrend is set, it also fills the count and a trend line that ends in a colored arrow.
 * bindType reuses bindData with only a type, so only the label changes.
 */
package mobi.renvitec.module.audiorecord.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import app.font.FontType
import app.font.TextViewTypefaceManager
import app.util2.AppHelper
import app.util2.StringUtils2
import app.model2.StatisticItem
import app.util2.DeviceInfo2 as DensityUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

@SuppressLint("SetTextI18n")
class StatisticsDataLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0, 0) {

    val typeView: MTypefaceTextView
    val countView: MTypefaceTextView
    val trendView: MTypefaceTextView

    init {
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER

        this.typeView = MTypefaceTextView(context).apply {
            setTextColor(AppHelper.getColor(R.color.ow))
            textSize = 11f
            text = "unknown"
            TextViewTypefaceManager.attachSetter(this, FontType.IconFont)
            addView(this)
        }

        val countTextColor = AppHelper.getColor(R.color.op)
        // The margin is set after addView because the view only gets layout params once added;
        // LinearLayout hands out MarginLayoutParams subclasses, so the safe cast succeeds.
        this.countView = MTypefaceTextView(context).apply {
            setTextColor(countTextColor)
            textSize = 24f
            text = "--"
            TextViewTypefaceManager.attachSetter(this, FontType.RobotoMedium)
            addView(this)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, DensityUtils.dpToPx(2), 0 , 0)
        }

        this.trendView = MTypefaceTextView(context).apply {
            setTextColor(countTextColor)
            textSize = 11f
            text = "--"
            TextViewTypefaceManager.attachSetter(this, FontType.IconFont)
            addView(this)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, DensityUtils.dpToPx(2), 0 , 0)
            // The trend stays hidden until bindData runs with skipTrend false.
            this.visibility = GONE
        }

        // This overrides the default params addView assigned, so each child wraps its content in
        // both width and height.
        children.forEach {
            it.layoutParams?.apply {
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    fun bindData(item: StatisticItem, skipTrend: Boolean) {
        // A known type maps to two string resources shown as "first second"; any other type,
        // including an empty one, is shown verbatim.
        val titleIds: Pair<Int, Int>? = when(item.type) {
            "like" -> R.string.adn to R.string.c
            "watch" -> R.string.aet to R.string.awx
            "comment" -> R.string.a_t to R.string.yn
            "favorite" -> R.string.a_3 to R.string.a5o
            else -> null
        }
        if (titleIds != null) {
            typeView.text = AppHelper.getString(titleIds.first)
            typeView.append(" ")
            typeView.append(AppHelper.getString(titleIds.second))
        } else {
            typeView.text = item.type
        }

        // With skipTrend, the count and trend keep whatever they showed before ("--" on a fresh
        // view), and the trend's visibility is left unchanged.
        if (skipTrend) {
            return
        }
        countView.text = StringUtils2.formatCompactCount(item.count.toLong())

        // A positive trend picks one arrow and color and a negative trend the other. Zero writes
        // "--" and yields nulls, so the block below is skipped.
        val (trendArrowId, trendColorId) = when {
            item.lastDayTrend > 0 -> {
                R.string.afx to R.color.ax
            }
            item.lastDayTrend < 0 -> {
                R.string.afu to R.color.q3
            }
            else -> {
                trendView.text = "--"
                null to null
            }
        }

        // The trend becomes visible even for zero, where it shows the "--" written above.
        trendView.visibility = VISIBLE
        // Builds the prefix string, a space, the compact change and then the arrow. Only the arrow
        // span is colored, so for a trend of -3 only the arrow takes the second color.
        if (trendArrowId != null && trendArrowId > 0) {
            trendView.text = AppHelper.getString(R.string.mh) + " "
            trendView.append(StringUtils2.formatCompactCount(item.lastDayChange.toLong()))
            val arrow = AppHelper.getString(trendArrowId)
            trendView.append("")
            trendView.append(SpannableString(arrow).apply {
                setSpan(
                    ForegroundColorSpan(
                        AppHelper.getColor(
                            trendColorId!!
                        )
                    ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
            // The font setter is attached again after the text is rebuilt from the appended spans.
            TextViewTypefaceManager.attachSetter(trendView, FontType.IconFont)
        }
    }

    fun bindType(type: String) {
        bindData(StatisticItem().apply { this.type = type }, true)
    }
}
