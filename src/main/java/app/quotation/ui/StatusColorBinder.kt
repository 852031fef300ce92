/*
 * Colors two text views by the reading state of the view model's current dialogue pair. It
 * subscribes once, at construction, and recolors on each update.
 */
package app.quotation.ui

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.toon.novel.ease.R

internal class StatusColorBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: QuotationRecordViewModel,
    val primaryView: TextView,
    val secondaryView: TextView
) {
    init {
        viewModel.currentDialogue.observe(lifecycleOwner) { pairing ->
            val (primaryIndex, secondaryIndex) = pairing
            // A null item has no readType, so it falls through to the default color.
            primaryView.setTextColor(colorForFlag(primaryIndex?.readType))
            // Each view takes the color of its own index in the pair.
            secondaryView.setTextColor(colorForFlag(secondaryIndex?.readType))
        }
    }

    /**
     * readType 0 maps to R.color.y3. A value of 1, null, or any other number maps to R.color.yb.
     */
    fun colorForFlag(flag: Int?): Int = when (flag) {
        0 -> R.color.y3
        1 -> R.color.yb
        else -> R.color.yb
    }
}
