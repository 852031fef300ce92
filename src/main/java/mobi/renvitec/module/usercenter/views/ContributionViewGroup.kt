/*
 * Renders one contribution group as a header plus a fixed grid of six cells inside a themed
 * LinearLayout inflated from R.layout.z6. setContributionList is the entry point: it writes the
 * group name and total, and shows the two more entries when the total exceeds six. It then builds
 * a string map of more params that both entries pass to openMoreList. Finally it fills each cell
 * through bindContributionItem and hides the leftovers.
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
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.module.usercenter.models.ContributionItem as BooklistItem
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.util2.ImageLoader
import app.util2.ResultState

class ContributionViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThemeLinearLayout(context, attrs, defStyleAttr) {

    private val rootView = inflate(context, R.layout.z6, this)
    /**
     * Routes to the page built from R.string.bl5, passing the title and the params serialized as
     * one JSON string.
     */
    fun openMoreList(title: String?, moreParams: HashMap<String, String>) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putSerializable("moreParams", JSON.toJSONString(moreParams))
        UrlHandlerRouter.getInstance()
            .openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bl5, bundle), null)
    }

    private fun bindContributionItem(view: View, data: BooklistItem?) {
        // An empty cell keeps its space but is hidden
        val result = if (data != null) {
            val simpleDraweeView = view.findViewById(R.id.aq1) as SimpleDraweeView
            simpleDraweeView.setImageURI(data.imageUrl)
            simpleDraweeView.setOnClickListener {
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, data.clickUrl, null)
            }

            ImageLoader.loadAnimated(view.findViewById<DraweeView<*>>(R.id.aq1), data.imageUrl, true)
            // Unlike bindBookItem in BookListViewGruop, the title keeps the text view's own color.
            view.findViewById<ThemeTextView>(R.id.titleTextView).text = data.title
            val comicTagTextView: TextView = view.findViewById(R.id.azf)
            val hotTextView = view.findViewById<TextView>(R.id.ao9)
            val clickTextView = view.findViewById<TextView>(R.id.d5s)
            val hotIcon = view.findViewById<View>(R.id.n5)
            // Resetting the extras before the checks keeps a cell from showing the badge or count
            // of the previous item.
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
            // Makes a cell visible again after an earlier bind with no item hid it.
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

    fun setContributionList(dataGroup: BookListGroup) {
        val contributions: List<BooklistItem> = dataGroup.items
        val view: View = this
        view.findViewById<TextView>(R.id.a18).text = dataGroup.name
        // The total comes from the group, not from items, so it can be larger than the six cells
        // shown.
        view.findViewById<TextView>(R.id.a1z).text = dataGroup.totalCount.toString()
        // Six matches the cell count: a total of 7 shows both more entries, and a total of 6 hides
        // them.
        view.findViewById<View>(R.id.bcj).visibility =
            if (dataGroup.totalCount > 6) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.g5).visibility =
            if (dataGroup.totalCount > 6) View.VISIBLE else View.GONE
        // Built once per call and captured by both click listeners below, so both open the list
        // with the same params.
        val moreParams: HashMap<String, String> =
            HashMap()

        dataGroup.moreParam?.let { moreParam ->
            for (key in moreParam.keys) {
                moreParams[key] = moreParam[key].toString()
            }
        }
        view.findViewById<ThemeTextView>(R.id.bcj)
            .setOnClickListener { openMoreList(dataGroup.name, moreParams) }
        view.findViewById<ThemeTextView>(R.id.g5).setOnClickListener {
            openMoreList(dataGroup.name, moreParams)
        }

        val items: MutableList<View> = ArrayList()
        items.add(view.findViewById(R.id.zt))
        items.add(view.findViewById(R.id.zu))
        items.add(view.findViewById(R.id.zv))
        items.add(view.findViewById(R.id.zw))
        items.add(view.findViewById(R.id.zx))
        items.add(view.findViewById(R.id.zy))
        // Shown only for more than three items; for example, 4 items show it and 3 hide it.
        view.findViewById<View>(R.id.d6t).visibility =
            if (contributions.size > 3) View.VISIBLE else View.GONE

        // Each index reads items[i], so the list must hold at most six entries.
        contributions.indices.forEach { i ->
            bindContributionItem(items[i],
                contributions[i])
        }

        // clear the remaining cells
        (contributions.size until items.size).forEach { i ->
            bindContributionItem(items[i], null)
        }
    }
}
