package app.ui3

import android.view.View
import android.widget.ImageView
import api.writing.ActivityBookList
import api.writing.ActivityBookList.BookItem
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import com.applovin.impl.mediation.debugger.ui.testmode.c_2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class MyContentsListAdapter :
    RemotePagingAdapter<BookItem, MyContentsListAdapter.ContentViewHolder>(
        R.layout.yy,
        ContentViewHolder::class.java
    ) {

    /**
     * These request parameters are set once at construction, so the user id is read only when the
     * adapter is created.
     */
    init {
        apiUrl = "/api/contribution/myContents"
        putParam("limit", "20")
        putParam("user_id", UserManager.getUserId().toString())
        modelClass = ActivityBookList::class.java
    }

    class ContentViewHolder(view: View) : ModelViewHolder<BookItem>(view) {

        var contentImage: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.awo)!!
        var titleView: ThemeTextView = view.findViewById<ThemeTextView>(R.id.czf)!!
        var episodesView: ThemeTextView = view.findViewById<ThemeTextView>(R.id.cyx)!!
        var likesView: ThemeTextView = view.findViewById<ThemeTextView>(R.id.ct3)!!
        var typeLabel: ImageView = view.findViewById<ImageView>(R.id.ze)!!
        override fun bind(model: BookItem?, position: Int) {
            model?.run {
                imageUrl?.let { contentImage.setImageURI(it) }
                titleView.text = title
                // The episode count is substituted into the format string from resources.
                episodesView.text =
                    context2.getString(R.string.y1).format(episodeCount)
                likesView.text = "$likeCount ${context2.getString(R.string.yf)}"
                // The label is set only for a positive type, and the label is hidden otherwise, so
                // a recycled row never keeps a stale label.
                if (type > 0) {
                    app.fiction.reader.AppUtils.iconResForType(type).let { iconRes -> if (iconRes == -1) typeLabel.setImageDrawable(null) else typeLabel.setImageResource(iconRes) }
                }
                typeLabel.visibility = if (type > 0) View.VISIBLE else View.GONE
            }
            // This is set outside run, so the click listener is attached even when model is null.
            contentImage.setDebouncedClickListener(c_2(model, 6))
        }

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
