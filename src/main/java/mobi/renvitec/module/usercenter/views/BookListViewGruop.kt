/*
 * Provides a themed LinearLayout that inflates R.layout.yh into itself and offers two binding
 * helpers for a book list group. bindMoreClick routes to the page behind R.string.bl5 with the
 * group name and its more params. bindBookItem fills one cell view from an item, or hides the cell
 * when there is none.
 */
package mobi.renvitec.module.usercenter.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.module.usercenter.models.ContributionItem as BooklistItem
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import app.util2.ImageLoader
import app.util2.ResultState
import app.contribution2.BooklistViewModel

class BookListViewGruop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThemeLinearLayout(context, attrs, defStyleAttr) {

    private val rootView = inflate(context, R.layout.yh, this)
    var viewModel: BooklistViewModel? = null

    /**
     * Opens the whole list of [group] as ContributionViewGroup's "more" entries do: its name and its
     * more params (values as text, sent as JSON) in a Bundle for the R.string.bl5 page.
     */
    fun bindMoreClick(group: BookListGroup) {
        val moreParams = HashMap<String, String>()
        // Each value is stored as its toString() text, so the map can be written as a JSON object
        // of strings.
        group.moreParam?.forEach { (key, value) -> moreParams[key] = value.toString() }
        val bundle = Bundle()
        bundle.putString("title", group.name)
        // The params travel as one JSON string; a String satisfies putSerializable.
        bundle.putSerializable("moreParams", JSON.toJSONString(moreParams))
        UrlHandlerRouter.getInstance()
            .openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bl5, bundle), null)
    }

    fun bindBookItem(view: View, data: BooklistItem?) {
        // An empty cell keeps its space but is hidden
        val result = if (data != null) {
            val simpleDraweeView = view.findViewById(R.id.aq1) as SimpleDraweeView
            simpleDraweeView.setImageURI(data.imageUrl)
            simpleDraweeView.setOnClickListener {
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, data.clickUrl, null)
            }

            ImageLoader.loadAnimated(view.findViewById<DraweeView<*>>(R.id.aq1), data.imageUrl, true)
            (view.findViewById(R.id.titleTextView) as ThemeTextView).apply {
                setCustomTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.op,
                        null
                    )
                )
            }.text = data.title
            val comicTagTextView: TextView = view.findViewById(R.id.azf)
            val hotTextView = view.findViewById<TextView>(R.id.ao9)
            val clickTextView = view.findViewById<TextView>(R.id.d5s)
            val hotIcon = view.findViewById<View>(R.id.n5)
            // All four extras are hidden first so a reused cell does not keep the badge or count
            // of the item bound before.
            comicTagTextView.visibility = View.GONE
            hotTextView.visibility = View.GONE
            clickTextView.visibility = View.GONE
            hotIcon.visibility = View.GONE
            if (!data.badge.isNullOrBlank()) {
                comicTagTextView.text = data.badge
                comicTagTextView.visibility = View.VISIBLE
            }
            // Only clickTextView gets the count text; hotTextView and the icon are just made
            // visible beside it.
            if (!data.watchCount.isNullOrBlank()) {
                hotTextView.visibility = View.VISIBLE
                hotIcon.visibility = View.VISIBLE
                clickTextView.text = data.watchCount
                clickTextView.visibility = View.VISIBLE
            }
            // Restores a cell that an earlier null bind left INVISIBLE.
            view.visibility = View.VISIBLE
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }
        // Only the empty result needs action here; the data branch has already filled and shown
        // the cell.
        when (result) {
            is ResultState.EmptyState -> view.setVisibility(android.view.View.INVISIBLE)
            is ResultState.DataState -> Unit
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val UNSET = 0
    }
}
