package app.click4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.ActivityBookList
import app.contribution3.ContributionViewModel
import app.dialog4.setDebouncedClickListener
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.paging2.BaseListAdapter3
import app.paging2.ModelViewHolder
import belnotra.BasePageActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import recycler.types.BaseTypeHolder

/**
 * The author's works on the contribution tab: the pages of works that the view model loads on
 * reload (icons), each opening its work; the title opens the full "my works" page
 * (NavigationClickListener.OPEN_MY_WORKS).
 */
class ContributionListHolder(parent: ViewGroup) :
    BaseTypeHolder<Any>(parent, R.layout.item_contribution_section) {

    companion object {
        // Read by merged lambda classes for their class setup only.
        const val FLAG_NONE = 0
    }

    class ListCardData

    val adapter = lazy { WorkAdapter() }

    override fun bind(item: Any) {
        item as ListCardData
        val list = itemView.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        // Setup runs only on the first bind, so later binds do not stack observers.
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter.value
            itemView.findViewById<TextView>(R.id.tvTitle)?.setText(R.string.contribution_my_works)
            itemView.findViewById<View>(R.id.tvTitle)?.setOnClickListener(NavigationClickListener.OPEN_MY_WORKS)
            val viewModel = getViewModel2(ContributionViewModel::class.java) ?: return
            // Every page loaded so far, in order; the observer follows the activity's lifecycle.
            viewModel.icons.observe(context as BasePageActivity, Observer { pages ->
                adapter.value.setData(pages.orEmpty().flatMap { it.data.orEmpty() })
            })
        }
    }

    class WorkViewHolder(view: View) : ModelViewHolder<ActivityBookList.BookItem>(view) {
        val coverView: SimpleDraweeView = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val subTitleView: TextView = itemView.findViewById(R.id.tvSubtitle)

        override fun bind(item: ActivityBookList.BookItem, position: Int) {
            coverView.setImageURI(item.imageUrl)
            titleView.text = item.title
            subTitleView.text = item.statusName
            // Opens the work's page as the works list of the "my works" page does.
            itemView.setDebouncedClickListener { view ->
                val bundle = Bundle()
                bundle.putString("id", item.id.toString())
                bundle.putString("content_type", item.type.toString())
                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    view.context, Router.buildUrlFromResources(R.string.bjh, R.string.bnc, bundle), null
                )
            }
        }
    }

    class WorkAdapter : BaseListAdapter3<ActivityBookList.BookItem, WorkViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_contribution_conversation, parent, false)
            return WorkViewHolder(view)
        }
    }
}
