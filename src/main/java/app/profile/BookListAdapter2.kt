/*
 * Loads book items page by page from a remote endpoint and shows them in a three-column grid, each
 * cell with a cover, title and optional badge and watch-count views. setRequestParams sets up the
 * request: it copies the caller's parameters, chooses the endpoint by an ability check, fixes the
 * page size and names the page model class. setupRecyclerView connects the RecyclerView to the
 * adapter, GridSpacingDecoration and GridSpanLookup, all of which assume the same three columns.
 */
package app.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.profile.model.BookItem
import app.profile.model.BookListPage
import app.nav.Router
import app.util2.AbilityConfig
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class BookListAdapter2(@LayoutRes layoutId: Int = R.layout.z5) :
    RemotePagingAdapter<BookItem, BookListAdapter2.BookViewHolder>(
        layoutId, BookViewHolder::class.java
    ) {

    fun setRequestParams(map: Map<String, *>?) {
        // A null map adds nothing, and each value is stored as its toString(), so a null value
        // becomes the text "null".
        map?.forEach { (k, v) ->
            requestParams[k] = v.toString()
        }
        // When this check passes the booklistItems endpoint is used, otherwise moreContents.
        val isBooklistItemsFirstNt = AbilityConfig.checkAbilityByKeys(
            "author_book_list", listOf("NT"), listOf("id", "vi", "pt")
        )
        apiUrl =
            if (isBooklistItemsFirstNt) "/api/v2/renvitec-api/userZone/booklistItems" else "/api/v2/renvitec-api/userZone/moreContents"
        // A limit of 18 fills exactly six rows of the three-column grid (18 / 3 = 6).
        putParam("limit", "18")
        modelClass = BookListPage::class.java
    }

    companion object {
        /**
         * These are read by GridSpacingDecoration for the horizontal gap between columns and the
         * space under each row.
         */
        @JvmField
        val itemSpacing = ScreenUtils.dpToPx(10f)
        @JvmField
        val bottomSpacing = ScreenUtils.dpToPx(16f)

        @JvmStatic
        fun setupRecyclerView(recyclerView: RecyclerView, adapter: BookListAdapter2) {
            recyclerView.addItemDecoration(GridSpacingDecoration())

            // The span count of 3 must match the column math in GridSpacingDecoration (position %
            // 3) and the full-row span of 3 in GridSpanLookup.
            val manager = GridLayoutManager(recyclerView.context, 3)

            manager.spanSizeLookup = GridSpanLookup(adapter)
            recyclerView.layoutManager = manager

            recyclerView.adapter = adapter
        }
    }

    class BookViewHolder(itemView: View) : ModelViewHolder<BookItem>(itemView) {
        inner class ActionListener(private val item: BookItem?) : View.OnClickListener {
            override fun onClick(view: View) {
                item?.clickUrl?.let { Router.openUrl(view.context, it) }
            }
        }

        /**
         * A null item leaves the recycled views as they were.
         */
        override fun bind(item: BookItem?, position: Int) {
            item ?: return
            itemView.findViewById<SimpleDraweeView>(R.id.aq1).apply {
                setImageURI(item.imageUrl)
                setOnClickListener(ActionListener(item))
            }

            itemView.findViewById<TextView>(R.id.titleTextView).apply {
                text = item.title
            }

            val labelTextView: TextView = itemView.findViewById(R.id.azf)
            val sublabelTextView: TextView = itemView.findViewById(R.id.ao9)
            val hotnessTextView: TextView = itemView.findViewById(R.id.d5s)
            val hotnessLayout: View = itemView.findViewById(R.id.n5)

            // All optional views are hidden first, so a recycled holder never keeps the badge or
            // watch count of an item it showed before.
            labelTextView.visibility = View.GONE
            sublabelTextView.visibility = View.GONE
            hotnessTextView.visibility = View.GONE
            hotnessLayout.visibility = View.GONE

            if (!item.badge.isNullOrBlank()) {
                labelTextView.text = item.badge
                labelTextView.visibility = View.VISIBLE
            }
            // A watch count shows the sublabel, count text and its layout together; the sublabel's
            // text is not set here.
            if (!item.watchCount.isNullOrBlank()) {
                sublabelTextView.visibility = View.VISIBLE
                hotnessTextView.text = item.watchCount
                hotnessTextView.visibility = View.VISIBLE
                hotnessLayout.visibility = View.VISIBLE
            }

        }

        companion object {
            const val viewType = 0
        }
    }
}
