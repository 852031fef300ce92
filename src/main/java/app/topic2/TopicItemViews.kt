/*
 * Builds the view for one TopicInfo inside a parent. An item with id -1 gets a prompt layout, and
 * tapping it creates the topic through TopicCreateAction. Any other id gets a topic card showing
 * images, name, counts, a background from bgColor and a row of overlapping header avatars. Both
 * branches inflate without attaching and return the view, so the caller decides where to add it.
 */
package app.topic2

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import belnotra.BasePageActivity
import kotlinx.coroutines.launch
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.fiction.model.TopicInfo
import app.listeners.ClickDispatcher2
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

object TopicItemViews {
    fun getDefaultView(item: TopicInfo, parent: ViewGroup): View {
        // Exactly -1 selects the prompt layout. Every other id selects the card layout.
        val topicNextView = if (item.id == -1) {
            parent.inflate2(R.layout.a61, false).apply {
                val contentTV = findViewById<TextView>(R.id.csk)!!
                val topicName = '#' + item.contentName
                val desc = item.defaultText
                // Only a null or empty defaultText builds the styled text. Any other text is shown
                // as-is, with no styling.
                if (desc.isNullOrEmpty()) {
                    val template = parent.context.getString(R.string.ng)
                    //split the template around '#', the topic name goes between the parts
                    val splits = template.split("#")
                    contentTV.text = SpannableStringBuilder().let {
                        // Splits the template at '#'. For example, a template "A#B" yields "A",
                        // then '#' plus the name, then "B", then a newline and R.string.nh. Pieces
                        // after a second '#' are dropped.
                        it.append(splits.getOrNull(0))
                        // st and ed bracket exactly '#' plus the topic name, so the colour and
                        // bold spans cover only that text. INCLUSIVE_EXCLUSIVE extends the spans
                        // to text inserted at the start of the name but not at its end.
                        val st = it.length
                        //topic name style
                        it.append(topicName)
                        val ed = it.length
                        it.setSpan(
                            ForegroundColorSpan(
                                parent.context.resources.getColor(
                                    R.color.ja
                                )
                            ), st, ed, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        it.setSpan(StyleSpan(Typeface.BOLD), st, ed, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        it.append(splits.getOrNull(1))
                        it.append("\n")
                        it.append(parent.context.getString(R.string.nh))
                    }

                } else {
                    contentTV.text = item.defaultText
                }
                // Creates the content's topic from the hosting page (TopicCreateAction).
                setDebouncedClickListener { v ->
                    val activity = v.context as? BasePageActivity ?: return@setDebouncedClickListener
                    activity.lifecycleScope.launch { TopicCreateAction.createTopic(item, activity) }
                }
            }
        } else {
            parent.inflate2(R.layout.a_t, false).apply {
                ImageLoader.loadAnimated(findViewById<DraweeView<GenericDraweeHierarchy>>(R.id.bm_), item.imageUrl, true)
                ImageLoader.loadAnimated(findViewById<DraweeView<GenericDraweeHierarchy>>(R.id.apn), item.iconUrl, true)
                findViewById<TextView>(R.id.czo)!!.text = '#' + item.name
                findViewById<TextView>(R.id.cws)!!.text = item.participantCount.toString()
                findViewById<TextView>(R.id.cu_)!!.text = item.followerCount.toString()
                // watchCount is formatted into the R.string.bdk template, while the participant
                // and follower counts are shown as bare numbers.
                findViewById<TextView>(R.id.d0d)!!.text = context.getString(R.string.bdk, item.watchCount)
                try {
                    // Any bgColor that Color.parseColor rejects is caught and logged, leaving both
                    // backgrounds as inflated. A parsed colour paints b6v solid and gives d2_ a
                    // left-to-right fade. For example, 0xFF336699 fades into 0x00336699, which has
                    // the same RGB at alpha 0.
                    val blackColor = Color.parseColor(item.bgColor)
                    val drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                            blackColor, Color.argb(0, Color.red(blackColor), Color.green(blackColor), Color.blue(blackColor))
                        )
                    )
                    findViewById<View>(R.id.d2_)!!.background = drawable
                    findViewById<View>(R.id.b6v)!!.setBackgroundColor(blackColor)
                } catch ( e: Exception) {
                    e.printStackTrace()
                }

                //header avatars
                findViewById<LinearLayout>(R.id.b7g).apply {
                    // Clears old avatars before adding new ones. A null headers list leaves the
                    // row empty.
                    removeAllViews()
                    item.headers?.also { headers ->
                        val urls = headers.filterNotNull().filterNot {
                            it.isBlank()
                        }
                        urls.forEachIndexed { index, uri ->
                            val draweeView =
                                inflate2(R.layout.a32, false) as SimpleDraweeView
                            ImageLoader.loadAnimated(draweeView, uri, true)
                            // Each avatar is a getCachedInt(20) square. From the second avatar on,
                            // marginStart is -getCachedInt(4), so each one overlaps its left
                            // neighbour by that amount.
                            val widthAndHeight = DeviceInfo2.getCachedInt(20)
                            val layoutParams = LinearLayout.LayoutParams(widthAndHeight, widthAndHeight)
                            if (index != 0) {
                                layoutParams.marginStart = -DeviceInfo2.getCachedInt(4)
                            }
                            this.addView(draweeView, layoutParams)
                        }
                    }
                }
                // A tap on the card goes, debounced, to ClickDispatcher2 with this view, the item
                // and code 4.
                setDebouncedClickListener(ClickDispatcher2(this, item, 4))
            }
        }
        return topicNextView
    }
}
