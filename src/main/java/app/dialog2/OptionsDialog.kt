/*
 * A fragment dialog that shows one full-width tappable row per configured option, then a trailing
 * row with its own click action. The rows are rebuilt from the options list on every bind. With no
 * options the dialog dismisses itself.
 */
package app.dialog2

import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.listener2.ActionClickListener
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class OptionsDialog : BaseFragmentDialog() {
    /**
     * Must be set before the view is bound. Each pair holds a row label and that row's click
     * handler.
     */
    var options: List<Pair<String, View.OnClickListener>>? = null

    override fun bindView(contentView: View) {
        val options = options
        // Null or empty options dismiss the dialog at once, so no empty sheet is shown.
        if (options.isNullOrEmpty()) {
            dismiss()
            return
        }
        contentView as LinearLayout

        (contentView as? ViewGroup)?.run {
            // Clears rows from an earlier bind so the options are not duplicated.
            removeAllViews()
            options.forEach {
                val view = createOptionView(it)
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, ScreenUtils.dpToPx(1f))
                addView(view)
            }

            // The trailing row is set apart by a 10 dp top margin and takes its label from a
            // string resource.
            createOptionView(Pair<String, View.OnClickListener>(AppHelper.getString3(R.string.apj), ActionClickListener(this@OptionsDialog, 23))).run {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, ScreenUtils.dpToPx(10f), 0, 0)
                addView(this)
            }
        }
    }

    private fun createOptionView(option: Pair<String, View.OnClickListener>): View {
        return MTypefaceTextView(context).apply {
            textSize = 16f
            gravity = Gravity.CENTER
            setBackgroundResource(R.color.qj)
            // A width of -1 is MATCH_PARENT, so each row spans the container.
            layoutParams = ViewGroup.MarginLayoutParams(-1, DeviceInfo2.getCachedInt(50))
            setTextColor(ResourcesCompat.getColor(resources, R.color.op, null))

            text = option.first
            setOnClickListener(option.second)
        }
    }

    override fun getLayoutId() = R.layout.a4n
}
