/*
 * Binds work search results into grid cells and decides when the paging base class gets another
 * page. createNextPageSource compares the current page counter with pageCount and returns either
 * an empty stream or createPage for the next index. The view holder fills the icon, cover, title,
 * chapter count and update tag for each item and opens the item's link on click.
 */
package works.list.ui

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Observable
import app.fiction.model.SearchResponse
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.util2.FontManager
import app.util2.LanguageManager
import app.nav.Router
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class WorkListAdapter(layoutResId: Int = R.layout.ip) :
    RemotePagingAdapter<SearchResponse.SearchResultItem, WorkListAdapter.WorkViewHolder>(layoutResId, WorkViewHolder::class.java) {

    var pageCount = 0
    var pageIndex3 = 0

    /**
     * With pageCount 3 and pageIndex3 0, the first call moves to 1 and loads page 1, and the next
     * moves to 2. After that 3 < 3 is false and 2 > 0, so it returns empty. If pageCount is 0 or 1
     * at the start, pageIndex3 stays 0, so the footer shows its empty state and nothing loads.
     */
    override fun createNextPageSource(): Observable<SearchResponse.SearchResultItem> {

        if (pageIndex3 + 1 < pageCount)
            pageIndex3 = pageIndex3.plus(1)
        else if (pageIndex3 > 0)
            return Observable.empty()

        return if (pageIndex3 == 0) {
            footer?.showEmpty()
            Observable.empty()
        } else createPage(pageIndex3)

    }

    class WorkViewHolder(itemView: View) : ModelViewHolder<SearchResponse.SearchResultItem>(itemView) {


        companion object {

            const val VIEW_TYPE = 0

        }

        /**
         * A null item returns early and leaves whatever the recycled view showed before.
         */
        override fun bind(item: SearchResponse.SearchResultItem?, position: Int) {

            if (item == null) return

            // Only types 4 and 5 show the icon. Other types hide it, so a recycled cell does not
            // keep a stale icon.
            if (item.type == 4 || item.type == 5) {

                val iconView = itemView.findViewById<ImageView>(R.id.ze)

                iconView.visibility = View.VISIBLE

                iconView.setImageResource(app.fiction.reader.AppUtils.iconResForType(item.type))

            } else itemView.findViewById<View>(R.id.ze).visibility = View.GONE

            itemView.findViewById<SimpleDraweeView>(R.id.aq1).setImageURI(item.imageUrl)

            val titleTV = itemView.findViewById<TextView>(R.id.titleTextView)

            // This optional title view gets the text but is always hidden; the visible title is
            // the view set below.
            titleTV?.let {

                it.typeface = FontManager.getRobotoRegular(context)
                it.text = item.title
                it.visibility = View.GONE

            }


            val title = itemView.findViewById<TextView>(R.id.cbr)

            // The title is bold when the language is not Chinese and normal otherwise.
            title.setTypeface(
                FontManager.getRobotoRegular(context),
                if (LanguageManager.isNotChinese(context)) Typeface.BOLD else Typeface.NORMAL)


            title.text = item.title

            title.visibility = View.VISIBLE


            // 章节数
            val chapterCountView = itemView.findViewById<TextView>(R.id.c85)

            val story_chapter_count = context.resources.getString(R.string.a6n)

            chapterCountView.typeface = FontManager.getRobotoRegular(context)

            // Fills the resource format string with the item's openEpisodesCount.
            val formatted = String.format(story_chapter_count, item.openEpisodesCount)

            chapterCountView.text = formatted

            chapterCountView.visibility = View.VISIBLE

            // Update 标签显示控制

            val updateTag = itemView.findViewById<TextView>(R.id.d1c)

            updateTag.typeface = FontManager.getRobotoRegular(context)

            // Visibility is set in both cases because views are reused across items.
            updateTag.visibility = if (item.isUpdatedToday) View.VISIBLE else View.GONE


            // A tap opens the item's clickUrl through Router, using the clicked view's context.
            itemView.setOnClickListener { Router.openUrl(it.context, item.clickUrl) }
        }

    }

}
