package mobi.renvitec.widget.layout.comments.sub

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.ActionClickListener
import app.dialog5.ResultRouter
import app.dispatch.MultiRunnable
import app.fiction.model.DraftImage
import app.fiction.model.UserComment
import app.model4.Topic2
import app.model4.TopicTag
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ColorFulThemeTextView

/**
 * The body of a comment or post row: title, text (hot comments in their own text view), topics,
 * sticker image, video, images and the work it is about. CommentItemLayout finds it under bo7.
 * Every part starts hidden except the text.
 */
class CommentContentInfo(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    val titleView: ColorFulThemeTextView

    @JvmField
    val contentTextView: ColorFulThemeTextView

    @JvmField
    val hotContentTextView: ColorFulThemeTextView

    @JvmField
    val topicsContainer: FrameLayout

    @JvmField
    val topicsAdapter: TopicsAdapter = TopicsAdapter()

    @JvmField
    val contentImage: SimpleDraweeView

    @JvmField
    val videoContainer: FrameLayout

    @JvmField
    val imageContainer: FrameLayout

    @JvmField
    val imageFrame: FrameLayout

    @JvmField
    val singleImage: SimpleDraweeView

    @JvmField
    val multiImageContainer: LinearLayout

    /** The "+n" label over the third thumbnail when there are more images than thumbnails. */
    @JvmField
    val imageOverlay: TextView

    @JvmField
    val smallWorkItem: SmallWorkItem

    /** The line limit of collapsed text, as the layout sets it on the text view. */
    @JvmField
    var maxLines: Int

    private val thumbnails: List<SimpleDraweeView>

    init {
        orientation = VERTICAL
        inflate(context, R.layout.comment_content_info, this)
        titleView = findViewById(R.id.comment_content_title)
        contentTextView = findViewById(R.id.comment_content_text)
        hotContentTextView = findViewById(R.id.comment_content_hot_text)
        topicsContainer = findViewById(R.id.comment_content_topics)
        contentImage = findViewById(R.id.comment_content_sticker)
        videoContainer = findViewById(R.id.comment_content_video)
        imageContainer = findViewById(R.id.comment_content_images)
        imageFrame = findViewById(R.id.comment_content_image_frame)
        singleImage = findViewById(R.id.comment_content_single_image)
        multiImageContainer = findViewById(R.id.comment_content_multi_images)
        imageOverlay = findViewById(R.id.comment_content_more_images)
        smallWorkItem = findViewById(R.id.comment_content_work)
        thumbnails = listOf(
            findViewById(R.id.comment_content_thumb1),
            findViewById(R.id.comment_content_thumb2),
            findViewById(R.id.comment_content_thumb3)
        )
        maxLines = contentTextView.maxLines
        findViewById<RecyclerView>(R.id.comment_content_topics_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = topicsAdapter
        }
    }

    /**
     * Shows the text in textView (the plain or the hot text view) and hides the other one. A topic
     * tag goes in front as "#name#", and tapping it opens the tag's page. Expandable text is cut
     * at maxLines until it is tapped.
     */
    fun setContent(textView: ColorFulThemeTextView, content: String?, topic: TopicTag?, expandable: Boolean,
                   mentions: List<UserComment>?) {
        showContent(textView, maxLines, content, topic, expandable, mentions)
    }

    /** Shows the text in the plain text view, cut at lineLimit lines. */
    fun setContent(lineLimit: Int, content: String?, topic: TopicTag?, expandable: Boolean, mentions: List<UserComment>?) {
        showContent(contentTextView, lineLimit, content, topic, expandable, mentions)
    }

    private fun showContent(textView: ColorFulThemeTextView, lineLimit: Int, content: String?, topic: TopicTag?,
                            expandable: Boolean, mentions: List<UserComment>?) {
        val other = if (textView === hotContentTextView) contentTextView else hotContentTextView
        other.visibility = View.GONE
        val tag = topic?.formatTag().orEmpty()
        if (TextUtils.isEmpty(content) && tag.isEmpty()) {
            textView.clear()
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        textView.clear()
        // Kinds above 3 make ResultRouter open the tag's page; the callback is set before the
        // link is appended, or the link would not be clickable.
        textView.clickCallback = if (topic != null) ResultRouter(topic, 4) else null
        textView.appendLink(tag)
        textView.appendPlain(content)
        textView.applyText()
        textView.maxLines = lineLimit
        textView.ellipsize = TextUtils.TruncateAt.END
        if (expandable) {
            textView.setOnClickListener { textView.maxLines = Int.MAX_VALUE }
        } else {
            textView.setOnClickListener(null)
        }
        if (!mentions.isNullOrEmpty()) {
            // Posted so the mentions are linked in the text set above.
            textView.post(MultiRunnable(textView, mentions, 8))
        }
    }

    /**
     * urls are what is shown: one full image, or up to three thumbnails; count is the number of
     * images, which shows as "+n" over the third thumbnail when it is larger. images carry every
     * image with its size; with clickable, tapping one opens them all at its index.
     */
    fun setImages(urls: List<String>, count: Int, images: List<DraftImage>, clickable: Boolean) {
        if (urls.isEmpty()) {
            imageContainer.visibility = View.GONE
            return
        }
        imageContainer.visibility = View.VISIBLE
        val previewUrls = images.map { it.imageUrl }
        if (urls.size == 1) {
            multiImageContainer.visibility = View.GONE
            imageFrame.visibility = View.VISIBLE
            singleImage.visibility = View.VISIBLE
            val image = images.firstOrNull()
            // Without a known size the image is shown square.
            singleImage.aspectRatio = if (image != null && image.width > 0 && image.height > 0) {
                image.width.toFloat() / image.height
            } else {
                1f
            }
            singleImage.setImageURI(urls[0])
            singleImage.setOnClickListener(if (clickable) ActionClickListener(this, previewUrls, 0) else null)
            return
        }
        imageFrame.visibility = View.GONE
        multiImageContainer.visibility = View.VISIBLE
        thumbnails.forEachIndexed { index, thumbnail ->
            val url = urls.getOrNull(index)
            if (url == null) {
                thumbnail.visibility = View.INVISIBLE
                thumbnail.setOnClickListener(null)
            } else {
                thumbnail.visibility = View.VISIBLE
                thumbnail.setImageURI(url)
                thumbnail.setOnClickListener(if (clickable) ActionClickListener(this, previewUrls, index) else null)
            }
        }
        if (count > thumbnails.size) {
            imageOverlay.visibility = View.VISIBLE
            imageOverlay.text = "+${count - thumbnails.size}"
        } else {
            imageOverlay.visibility = View.GONE
        }
    }

    /**
     * The post's topics. Collapsed, only the first COLLAPSED_COUNT are shown.
     */
    class TopicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Topic2> = ArrayList()
        var expanded = false

        override fun getItemCount(): Int = if (expanded) items.size else minOf(items.size, COLLAPSED_COUNT)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "#${items[position].name}"
        }

        companion object {
            const val COLLAPSED_COUNT = 3
        }
    }
}
