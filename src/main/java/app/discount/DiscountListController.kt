/*
 * Shows a list of unlock banners in a LinearLayout, reusing one row per index. bindItems cancels
 * any running timers and hides every existing row. It then fills one row per banner, creating and
 * appending new rows only when the list is longer than before. Each row's look depends on whether
 * the banner has a tag and on its type, and a countdown starts for banners ending within three
 * days. Rows read discountTarget through a lambda at the moment a countdown ends, so a value set
 * later still reaches rows already made.
 */
package app.discount

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.click2.ActionClickListener
import app.click2.ItemClickListener
import countdown.CountdownTimer
import app.listener2.UnlockViewModel
import app.social2.UnlockConfigResponse
import app.util2.DeviceInfo2
import app.util2.getContextColor
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.LayoutUnlockDiscountItemBinding

/**
 * 把优惠信息列表显示到容器中，已创建的条目会被复用
 */
class DiscountListController(private val container: LinearLayout) {
    /**
     * Read through each holder's provider when a countdown ends; while it is null, that finish
     * does nothing.
     */
    var discountTarget: UnlockViewModel? = null

    /**
     * Grows but never shrinks; rows beyond the current list stay in the container, hidden.
     */
    private val holders = mutableListOf<DiscountViewHolder>()

    fun bindItems(list: List<UnlockConfigResponse.UnlockBanner>?) {
        // Cancelling first stops old timers from writing into rows that are about to be rebound to
        // other banners.
        cancelTimers()
        holders.forEach {
            it.binding.root.visibility = View.GONE
        }
        // With a null or empty list, every row stays hidden.
        if (list.isNullOrEmpty()) return
        list.forEachIndexed { index, item ->
            val holder = if (index < holders.size) {
                holders[index]
            } else {
                // New rows are appended to the container, so row order follows list index.
                DiscountViewHolder(container) { discountTarget }.also {
                    holders.add(it)
                }
            }
            val binding = holder.binding
            binding.root.visibility = View.VISIBLE
            binding.tvDiscountTitle.text = item.title
            binding.tvDiscountDesc.text = item.desc
            // A row without a click URL drops any listener left from its previous binding.
            if (TextUtils.isEmpty(item.clickUrl)) {
                binding.iconArrow.visibility = View.GONE
                binding.root.setOnClickListener(null)
            } else {
                binding.iconArrow.visibility = View.VISIBLE
                binding.root.setOnClickListener(ItemClickListener(binding, item, 6))
            }

            // 4 dp converted to pixels, used as horizontal padding around the title.
            val tagMargin = DeviceInfo2.dpToPx(4)
            // Each branch below sets the title's background, color, typeface, size and padding, so
            // a reused row keeps none of them from its previous banner.
            if (TextUtils.isEmpty(item.tag)) { // 没有标签样式
                binding.tvDiscountTag.visibility = View.GONE
                binding.tvDiscountDesc.setTextColor(holder.resolveColor(R.color.es))
                binding.tvDiscountDesc.setRegularTypeface()

                // Types 2 and 3 get a filled background with 10sp medium text; any other type gets
                // plain 11sp regular text padded only on the right.
                when (item.type) {
                    2 -> {
                        binding.tvDiscountTitle.setBackgroundResource(R.drawable.aze)
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.qi))
                        binding.tvDiscountTitle.setMediumTypeface()
                        binding.tvDiscountTitle.setTextSize(10f)
                        binding.tvDiscountTitle.setPadding(tagMargin, 0, tagMargin, 0)
                    }
                    3 -> {
                        binding.tvDiscountTitle.setBackgroundResource(R.drawable.aw0)
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.ed))
                        binding.tvDiscountTitle.setMediumTypeface()
                        binding.tvDiscountTitle.setTextSize(10f)
                        binding.tvDiscountTitle.setPadding(tagMargin, 0, tagMargin, 0)
                    }
                    // 普通样式
                    else -> {
                        binding.tvDiscountTitle.background = null
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.bi))
                        binding.tvDiscountTitle.setRegularTypeface()
                        binding.tvDiscountTitle.setTextSize(11f)
                        binding.tvDiscountTitle.setPadding(0, 0, tagMargin, 0)
                    }
                }
            } else { // 有标签样式
                binding.tvDiscountTag.visibility = View.VISIBLE
                binding.tvDiscountTag.text = item.tag
                binding.tvDiscountDesc.setTextColor(holder.resolveColor(R.color.op))
                binding.tvDiscountDesc.setMediumTypeface()
                // Type 1 hides the tag even though the banner has one, so it looks like the
                // untagged plain style apart from the description's color and weight.
                when (item.type) {
                    2 -> {
                        binding.tvDiscountTitle.setBackgroundResource(R.drawable.azd)
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.qi))
                        binding.tvDiscountTitle.setMediumTypeface()

                        binding.tvDiscountTag.setBackgroundResource(R.drawable.aza)
                        binding.tvDiscountDesc.setMediumTypeface()
                        binding.tvDiscountTag.setTextColor(holder.resolveColor(R.color.ex))
                        binding.tvDiscountTitle.setTextSize(10f)
                        binding.tvDiscountTitle.setPadding(tagMargin, 0, tagMargin, 0)
                    }
                    3 -> {
                        binding.tvDiscountTitle.setBackgroundResource(R.drawable.avz)
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.ed))
                        binding.tvDiscountTitle.setMediumTypeface()

                        binding.tvDiscountTag.setBackgroundResource(R.drawable.avv)
                        binding.tvDiscountTag.setTextColor(holder.resolveColor(R.color.op))
                        binding.tvDiscountTitle.setTextSize(10f)
                        binding.tvDiscountTitle.setPadding(tagMargin, 0, tagMargin, 0)
                    }
                    // 普通样式
                    1 -> {
                        binding.tvDiscountTitle.background = null
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.bi))
                        binding.tvDiscountTitle.setRegularTypeface()

                        binding.tvDiscountTag.visibility = View.GONE

                        binding.tvDiscountTitle.setTextSize(11f)
                        binding.tvDiscountTitle.setPadding(0, 0, tagMargin, 0)
                    }
                    else -> {
                        binding.tvDiscountTitle.background = null
                        binding.tvDiscountTitle.setTextColor(holder.resolveColor(R.color.bi))
                        binding.tvDiscountTitle.setRegularTypeface()
                        binding.tvDiscountTag.setBackgroundResource(R.drawable.al8)
                        binding.tvDiscountTag.setTextColor(Color.WHITE)
                        binding.tvDiscountTitle.setTextSize(11f)
                        binding.tvDiscountTitle.setPadding(0, 0, tagMargin, 0)
                    }
                }
            }

            if (TextUtils.isEmpty(item.subtitle)) {
                binding.layoutSubtitle.visibility = View.GONE
                binding.iconSubtitleArrow.visibility = View.GONE
            } else {
                binding.layoutSubtitle.visibility = View.VISIBLE
                binding.tvDiscountSubtitle.text = item.subtitle
                // A subtitle without a click URL hides its arrow and drops any earlier listener.
                if (TextUtils.isEmpty(item.subtitleClickUrl)) {
                    binding.iconSubtitleArrow.visibility = View.GONE
                    binding.layoutSubtitle.setOnClickListener(null)
                } else {
                    binding.iconSubtitleArrow.visibility = View.VISIBLE
                    binding.layoutSubtitle.setOnClickListener(ActionClickListener(binding, item, 11))
                }
            }

            // leftTime is in seconds; zero or negative hides the time text and starts no timer.
            if (item.leftTime <= 0) {
                binding.tvDiscountTime.visibility = View.GONE
            } else {
                binding.tvDiscountTime.visibility = View.VISIBLE
                val leftSeconds = item.leftTime
                // 259200 seconds is 3 days. For example, 300000 s gives 83 whole hours, shown as
                // "3d 11h"; minutes are dropped.
                if (leftSeconds >= 259200) { // 大于 3 天的，直接显示文本
                    val hours = (leftSeconds / 3600).toInt()
                    val days = hours / 24
                    binding.tvDiscountTime.text = "${days}d ${hours % 24}h"
                } else {
                    // Below three days a timer counts down from leftSeconds * 1000 ms, so 7200 s
                    // starts at 7200000. The holder keeps the timer so the next cancelTimers call
                    // can stop it.
                    holder.countdownTimer = CountdownTimer(
                        2,
                        leftSeconds * 1000,
                        900,
                        CountdownTextBinder(binding.tvDiscountTime, holder)
                    ).apply {
                        daysThreshold = 3
                        start()
                    }

                }
            }
        }
    }

    /**
     * Public, so callers can also stop countdowns outside bindItems; a holder whose timer is null
     * is skipped.
     */
    fun cancelTimers() {
        holders.forEach {
            it.countdownTimer?.cancel()
        }
    }

    /**
     * One inflated row. The init block appends it to the parent, so merely constructing a holder
     * adds a view to the container.
     */
    class DiscountViewHolder(parent: LinearLayout, val unlockProvider: () -> UnlockViewModel?) {
        val binding: LayoutUnlockDiscountItemBinding =
            LayoutUnlockDiscountItemBinding.inflate(LayoutInflater.from(parent.context))
        var countdownTimer: CountdownTimer? = null
        init {
            parent.addView(binding.root)
        }
        /**
         * Resolves colors through the row's own context.
         */
        fun resolveColor(colorRes: Int): Int {
            return binding.root.context.getContextColor(colorRes)
        }
    }
}
