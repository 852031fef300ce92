/*
 * Renders one book list group in a themed LinearLayout inflated from R.layout.z8, with a look that
 * depends on whether the group comes first. bindBookList sets or clears the card background,
 * padding and header, and shows a more entry when the total exceeds six. It also resets a
 * selectable text toggle, then fills up to six fixed cells through bindContributionItem. Cells
 * past the item count are bound with null, so they keep their place but are hidden.
 */
package mobi.renvitec.module.usercenter.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import mobi.renvitec.module.usercenter.models.ContributionItem as BooklistItem
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.dialog4.setHtmlText
import app.util2.ImageLoader
import app.util2.ResultState
import app.util2.ScreenUtils

class ContributionViewGroupV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThemeLinearLayout(context, attrs, defStyleAttr) {

    private val rootView = inflate(context, R.layout.z8, this)
    /**
     * Fills one cell from an item or, for null, makes it INVISIBLE; bindBookList calls it for
     * every one of the six cells.
     */
    fun bindContributionItem(view: View, data: BooklistItem?) {
        // An empty cell keeps its space but is hidden
        val result = if (data != null) {
            val simpleDraweeView = view.findViewById(R.id.aq1) as SimpleDraweeView
            simpleDraweeView.setImageURI(data.imageUrl)
            simpleDraweeView.setOnClickListener {
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, data.clickUrl, null)
            }

            ImageLoader.loadAnimated(view.findViewById<DraweeView<*>>(R.id.aq1), data.imageUrl, true)
            view.findViewById<ThemeTextView>(R.id.titleTextView).text = data.title
            val comicTagTextView: TextView = view.findViewById(R.id.azf)
            val hotTextView = view.findViewById<TextView>(R.id.ao9)
            val clickTextView = view.findViewById<TextView>(R.id.d5s)
            val hotIcon = view.findViewById<View>(R.id.n5)
            // Hiding the extras first means a reused cell shows only what the current item has.
            comicTagTextView.visibility = View.GONE
            hotTextView.visibility = View.GONE
            clickTextView.visibility = View.GONE
            hotIcon.visibility = View.GONE
            if (!data.badge.isNullOrBlank()) {
                comicTagTextView.text = data.badge
                comicTagTextView.visibility = View.VISIBLE
            }

            if (!data.watchCount.isNullOrBlank()) {
                hotTextView.visibility = View.VISIBLE
                hotIcon.visibility = View.VISIBLE
                clickTextView.text = data.watchCount
                clickTextView.visibility = View.VISIBLE
            }
            // Undoes an INVISIBLE left by an earlier bind with no item.
            view.visibility = View.VISIBLE
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }
        when (result) {
            is ResultState.EmptyState -> view.setVisibility(android.view.View.INVISIBLE)
            is ResultState.DataState -> Unit
        }
    }

    fun bindBookList(
        bookList: BookListGroup,
        isFirstItem: Boolean,
    ) {
        val contributions: List<BooklistItem> = bookList.items

        // Only the first group gets the card background and the header
        val result = if (isFirstItem) {
            // The first group gets background R.drawable.alr, 16dp horizontal padding and the
            // header with name and total.
            rootView.apply {
                background = resources.getDrawable(R.drawable.alr)
                ScreenUtils.dpToPx(16f).also {
                    setPadding(it, 0, it, 0)
                }
                findViewById<TextView>(R.id.a19).text = bookList.name
                findViewById<TextView>(R.id.a1z).text = bookList.totalCount.toString()
                findViewById<View>(R.id.b6d).visibility = View.VISIBLE
            }
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }

        // Other groups have background, padding and header removed, so a view bound earlier as
        // first does not keep that look.
        when (result) {
            is ResultState.EmptyState -> {
                rootView.apply {
                    background = null
                    setPadding(0, 0, 0, 0)
                    findViewById<View>(R.id.b6d).visibility = View.GONE
                }
            }

            is ResultState.DataState -> Unit
        }

        // Six matches the cell count: a total of 7 shows the more entry, and 6 hides it.
        findViewById<View>(R.id.bca).visibility =
            if (bookList.totalCount > 6) View.VISIBLE else View.GONE

        val moreParams: HashMap<String, String> = HashMap()
        bookList.moreParam?.let { moreParam ->
            for (key in moreParam.keys) {
                moreParams[key] = moreParam[key].toString()
            }
        }

        // The listener captures the name and params of this bind, so a later bind replaces it with
        // new values.
        findViewById<View>(R.id.bca).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", bookList.name)
            bundle.putSerializable("moreParams", JSON.toJSONString(moreParams))
            UrlHandlerRouter.getInstance()
                .openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bl5, bundle), null)
        }
        // Each bind starts the toggle unselected, and a click flips its selected state; the cast
        // requires this view to be an MTypefaceTextView.
        findViewById<View>(R.id.g4).apply {
            isSelected = false
            (this as MTypefaceTextView).setHtmlText(context.resources.getString(R.string.agh))
            setOnClickListener { it.isSelected = !it.isSelected }
        }

        val items: MutableList<View> = ArrayList()
        items.add(findViewById(R.id.zt))
        items.add(findViewById(R.id.zu))
        items.add(findViewById(R.id.zv))
        items.add(findViewById(R.id.zw))
        items.add(findViewById(R.id.zx))
        items.add(findViewById(R.id.zy))

        // Shown only for more than three items: 4 items show it, 3 hide it.
        findViewById<View>(R.id.d6t).visibility =
            if (contributions.size > 3) View.VISIBLE else View.GONE

        // Binds at most six cells. With 8 items, cells 0 to 5 get items 0 to 5 and the last two
        // items are not shown; with 2 items, only cells 0 and 1 are bound here.
        items.take(contributions.size.coerceAtMost(6)).forEachIndexed { i, view ->
            bindContributionItem(view, contributions.getOrNull(i))
        }

        // clear the remaining cells
        for (i in contributions.size.coerceAtMost(6) until items.size) {
            bindContributionItem(items[i], null)
        }
    }
}
