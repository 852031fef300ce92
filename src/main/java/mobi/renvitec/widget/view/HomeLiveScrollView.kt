/*
 * Keeps a looping ViewPager2 and a RadioScaleView on the same index, both inflated into this
 * frame. Assigning data feeds the adapter and gives the scale view one empty RoomIdentifier per
 * item. When the item count changes, assigning data also jumps far into the looped range. scrollTo
 * moves both views, resets the tints and background, and stops any playing audio. Page changes
 * reach a HomePageChangeCallback and scale selections reach a HomeLiveScrollListener, and each is
 * given this view.
 */
package mobi.renvitec.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.viewpager2.widget.ViewPager2
import app.adapter.LoopingAdapter
import app.common.CommonUtils
import app.util2.ScreenUtils as ScreenMetrics
import com.toon.novel.ease.R
import kotlin.math.roundToInt
import ui.widget.HomeLiveScrollListener
import ui.widget.HomePageChangeCallback
import ui.widget.LiveItem
import ui.widget.LiveItemBinder
import ui.widget.RoomIdentifier

class HomeLiveScrollView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val START_INDEX = 0
    }

    private val tag = "HomeLiveScrollView"
    var audioBtnClickListener: ((String?) -> Unit)? = null
    /**
     * Each assignment rebinds every adapter item against the new value.
     */
    var currentAudioSrc: String? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }
    val adapter = LoopingAdapter(R.layout.a77, LiveItemBinder(this))
    var data = listOf<LiveItem>()
        set(value) {
            // An equal list returns early, so neither the adapter nor the scale view is touched.
            if (field == value) return
            // This must be read before field is replaced, because it compares the old size with
            // the new one.
            val shouldScrollTo = field.size != value.size
            field = value
            val roomList = List(value.size) { RoomIdentifier(null, null) }
            adapter.setData(value)

            scaleView.data = roomList

            if (shouldScrollTo) {
                if (value.isNotEmpty()) {
                    // With 4 items the start is 10000, which maps to item 10000 % 4 = 0, so the
                    // first item shows with plenty of room to loop both ways.
                    val startIndex = value.size * 2500
                    scrollTo(startIndex, smoothScroll = false)

                }
            }
        }
    /**
     * Starts at -1 so that the first scrollTo to any real index is never skipped by the equality
     * check.
     */
    var currentIndex = -1

    init {
        val scrollPageCallback = HomePageChangeCallback(this)
        inflate(context, R.layout.anm, this)
        viewPager.run {
            val params = layoutParams
            val cardWidth = ScreenMetrics.getScreenWidthWithContext2(context) - ScreenMetrics.dpToPx(32f)
            // For example, a card width of 1048 px gives 1048 / 3.45 = 303.77, which rounds to
            // 304, plus 4 gives 308 px.
            params.height = (cardWidth / 3.45).roundToInt() + 4
            layoutParams = params
        }

        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(scrollPageCallback)

        scaleView.onItemSelected = HomeLiveScrollListener(this)
    }

    /**
     * These getters look the views up on each access, so they are valid only after the layout is
     * inflated in init.
     */
    private val scaleView get() = this.findViewById<RadioScaleView>(R.id.byk)
    private val viewPager get() = this.findViewById<ViewPager2>(R.id.d4_)

    fun scrollTo(index: Int, smoothScroll: Boolean) {
        // A repeated index returns before either view is moved or audio is stopped.
        if (currentIndex == index) return
        currentIndex = index

        scaleView.scrollToIndex(index, smoothScroll)
        viewPager.setCurrentItem(index, smoothScroll)

        // The looped index is mapped back into data by modulo, which requires data to be
        // non-empty.
        val item = data[index % data.size]

        val background = scaleView
        background.tintColor = 0

        this.background = ColorDrawable(CommonUtils.withAlpha(0, 0.1f))

        val audioBtn = findViewById<ImageView>(R.id.aye)
        val colorStateList = ColorStateList.valueOf(0)
        ImageViewCompat.setImageTintList(audioBtn, colorStateList)

        // 切换时 停止播放
        if (!currentAudioSrc.isNullOrEmpty()) {
            audioBtnClickListener?.invoke(null)
        }
    }

}
