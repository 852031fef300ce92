package mobi.renvitec.widget.layout.comments.sub

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.comment.ui.ClickHandler
import app.nav.Router
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * The card of the work a comment or post is about: cover, name and tags. A tap opens the work's
 * page by its content id, or its link when there is no id.
 */
class SmallWorkItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val coverView: SimpleDraweeView
    private val titleView: TextView
    private val tagsView: TextView

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.small_work_item, this)
        coverView = findViewById(R.id.small_work_cover)
        titleView = findViewById(R.id.small_work_title)
        tagsView = findViewById(R.id.small_work_tags)
    }

    /**
     * A null or empty name hides the card, so a recycled row shows no earlier work.
     */
    fun setData(name: String?, tags: String?, imageUrl: String?, link: String?, contentId: Int) {
        if (TextUtils.isEmpty(name)) {
            visibility = View.GONE
            setOnClickListener(null)
            return
        }
        visibility = View.VISIBLE
        titleView.text = name
        tagsView.text = tags
        tagsView.visibility = if (TextUtils.isEmpty(tags)) View.GONE else View.VISIBLE
        coverView.setImageURI(imageUrl)
        if (contentId > 0) {
            // Any type other than 0 makes ClickHandler open the page of that content id.
            setOnClickListener(ClickHandler(this, contentId, 1))
        } else if (!TextUtils.isEmpty(link)) {
            setOnClickListener { Router.openUrl(it.context, link) }
        } else {
            setOnClickListener(null)
        }
    }
}
