/*
 * Shows one statistic tile with a label chosen by type, a compact current count, yesterday's
 * change and a trend marker. Each property setter writes the views first and then stores the
 * value. Initial values never run the setters, so the views show the layout's own content until a
 * caller assigns each property.
 */
package mobi.renvitec.module.audiorecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util2.StringUtils2
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.LayoutEpisodeDataItemBinding

class AudioEpisodeDataItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val TAG = "AudioEpisodeDataItem"

    val binding: LayoutEpisodeDataItemBinding =
        LayoutEpisodeDataItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each of the four types picks its own label string for priceText, so setting the same type
     * twice just rewrites the same text.
     */
    var type: EpisodeDataType = EpisodeDataType.Watch
        set(value) {
            when (value) {
                EpisodeDataType.Watch -> {
                    binding.priceText.text = resources.getString(R.string.aet)
                }
                EpisodeDataType.Comment -> {
                    binding.priceText.text = resources.getString(R.string.a_t)
                }
                EpisodeDataType.Subscribe -> {
                    binding.priceText.text = resources.getString(R.string.a_3)
                }
                EpisodeDataType.Like -> {
                    binding.priceText.text = resources.getString(R.string.adn)
                }
            }
            field = value
        }

    // 当前值
    var count: Int = 0
        set(value) {
            // The Int is widened to Long for formatCompactCount, while the stored field keeps the
            // raw value.
            binding.episodeTitle.text = StringUtils2.formatCompactCount(value.toLong())
            field = value
        }

    var lastDayChange: Int = 0
        set(value) {
            // Only the text is set here. Whether it is shown is decided by lastDayTrend, so assign
            // both.
            binding.lastDayChangeTv.text = StringUtils2.formatCompactCount(value.toLong())
            field = value
        }

    // 昨日涨跌
    var lastDayTrend: Int = 0
        set(value) {
            // Only -1, 0 and 1 change the views. Any other value leaves the status text, its color
            // and the change visibility as they were, but it is still stored in the field.
            when (value) {
                -1 -> {
                    binding.statusText.text = binding.statusText.resources.getString(R.string.afu)
                    binding.statusText.setTextColor(binding.statusText.resources.getColor(R.color.q3))
                    binding.lastDayChangeTv.visibility = View.VISIBLE
                }
                // This branch hides the change text; the -1 and 1 branches show it.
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

    enum class EpisodeDataType {
        Watch, Subscribe, Comment, Like
    }
}
