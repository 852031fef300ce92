/*
 * Shows one row with a title, a subtitle and a trailing indicator, inflated into this
 * LinearLayout. bindData fills the labels, toggles the indicator and adds a click handler when a
 * URL exists. The style setters change the labels in place.
 */
package mobi.renvitec.widget.function.base

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.toon.novel.ease.R
import app.ui.listeners.UserCenterClickListener
import mobi.renvitec.widget.textview.MTypefaceTextView

class HorizontalItemLayout1 : LinearLayout {
    private val rootView: View

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        DEFAULT_STYLE
    ) {
        // With this layout as root, inflate returns the layout itself, so the click handler later
        // covers the whole row.
        rootView = inflate(context, R.layout.a7_, this)
    }

    fun setSubtitleColor(color: Int) {
        val label = findViewById<TextView>(R.id.c86)
        label.setTextColor(color)
    }

    fun setTitleColor(color: Int) {
        // Going through setTitleStyle also resets the title to 12dp and the medium typeface.
        setTitleStyle(color)
    }

    data class ListItemLayoutData(
        val title: String,
        val subtitle: String?,
        val clickUrl: String?
    )

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * data must not be null because its title is read with a non-null assertion; a null clickUrl
     * leaves any earlier click listener in place.
     */
    fun bindData(data: ListItemLayoutData?, showGo: Boolean = true) {
        (findViewById<View>(R.id.cby) as TextView).text = data!!.title
        (findViewById<View>(R.id.c86) as TextView).text = data.subtitle
        (findViewById<View>(R.id.bug)).visibility = if (showGo) View.VISIBLE else View.GONE
        val clickUrl = data.clickUrl
        if (clickUrl != null) {
            rootView.setOnClickListener(UserCenterClickListener(data, 7))
        }
    }

    @JvmOverloads
    fun setTitleStyle(
        color: Int,
        textSize: Float = 12f,
        boldEnable: Boolean = true
    ) {
        val label = findViewById<MTypefaceTextView>(R.id.cby)
        if (boldEnable) {
            label.setMediumTypeface()
        } else {
            label.setRegularTypeface()
        }
        label.setTextColor(color)
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    @JvmOverloads
    fun setSubtitleStyle(
        color: Int,
        textSize: Float = 12f,
        boldEnable: Boolean = true
    ) {
        val label = findViewById<MTypefaceTextView>(R.id.c86)
        if (boldEnable) {
            label.setRegularTypeface()
        } else {
            label.setMediumTypeface()
        }
        label.setTextColor(color)
        // This setTextSize overload takes scaled pixels, so 12f means 12sp, unlike the dp used for
        // the title.
        label.setTextSize(textSize)
    }
}
