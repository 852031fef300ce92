/*
 * Shows one work statistic tile with a type label, a description line, a compact count,
 * yesterday's change and a trend marker. Setters update the views and then store the value, and
 * initializers do not run them, so the layout's defaults show until each property is assigned.
 * After each layout pass, the tile resets its own size to wrap content.
 */
package mobi.renvitec.module.audiorecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.util2.StringUtils2
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.LayoutWorkDetailDataItemBinding

class AudioWorkDetailDataItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val binding =
        LayoutWorkDetailDataItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each type sets two strings, typeText and typeDescText, so both views change together with
     * the type.
     */
    var type: WorkDetailDataType = WorkDetailDataType.Watch
        set(value) {
            when (value) {
                WorkDetailDataType.Watch -> {
                    binding.typeText.text = resources.getString(R.string.aet)
                    binding.typeDescText.text = resources.getString(R.string.awx)
                }
                WorkDetailDataType.Comment -> {
                    binding.typeText.text = resources.getString(R.string.a_t)
                    binding.typeDescText.text = resources.getString(R.string.yn)
                }
                WorkDetailDataType.Subscribe -> {
                    binding.typeText.text = resources.getString(R.string.a_3)
                    binding.typeDescText.text = resources.getString(R.string.a5o)
                }
                WorkDetailDataType.Like -> {
                    binding.typeText.text = resources.getString(R.string.adn)
                    binding.typeDescText.text = resources.getString(R.string.c)
                }
            }
            field = value
        }

    // 当前值
    var count: Int = 0
        set(value) {
            binding.episodeTitle.text = StringUtils2.formatCompactCount(value.toLong())
            field = value
        }

    var lastDayChange: Int = 0
        set(value) {
            // The change text stays hidden while lastDayTrend is 0, since that branch sets it to
            // GONE.
            binding.lastDayChangeTv.text = StringUtils2.formatCompactCount(value.toLong())
            field = value
        }

    // 昨日涨跌
    var lastDayTrend: Int = 0
        set(value) {
            // Values other than -1, 0 and 1 match no branch, so the views keep their previous
            // state and only the field is updated. For example, setting 2 after 1 keeps the
            // styling from 1.
            when (value) {
                -1 -> {
                    binding.statusText.text = binding.statusText.resources.getString(R.string.afu)
                    binding.statusText.setTextColor(binding.statusText.resources.getColor(R.color.q3))
                    binding.lastDayChangeTv.visibility = View.VISIBLE
                }
                0 -> {
                    binding.statusText.text = "--"
                    binding.statusText.setTextColor(resources.getColor(R.color.ow))
                    binding.lastDayChangeTv.visibility = View.GONE
                }
                1 -> {
                    binding.statusText.text = binding.statusText.resources.getString(R.string.afx)
                    binding.statusText.setTextColor(binding.statusText.resources.getColor(R.color.ax))
                    binding.lastDayChangeTv.visibility = View.VISIBLE
                }
            }
            field = value
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only the base width and height fields are changed, so a weight set through the parent's
        // LinearLayout.LayoutParams stays. No requestLayout follows, so the change takes effect on
        // the next measure.
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
    }

    enum class WorkDetailDataType {
        Watch, Subscribe, Comment, Like
    }
}
