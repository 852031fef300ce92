/*
 * A paged adapter that loads fan-support rows for the current user from a remote endpoint, twenty
 * per request, with an empty-state adapter attached. Each row binds an image, a title, a labelled
 * support count and medals, and sends clicks to a dispatcher with its model.
 */
package velvivia

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.core2.UserManager
import app.listeners.ClickDispatcher2
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout
import mobi.renvitec.widget.textview.ThemeTextView
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.feed.placeholder.EmptyStateAdapter

/**
 * 粉丝支持列表的适配器
 * */
class VelviViaAdapter : RemotePagingAdapter<RecommendList.RecommendItem, VelviViaAdapter.VelviViaViewHolder>(
    R.layout.a3q, VelviViaViewHolder::class.java
) {
    /** The empty-state adapter registered at construction. */
    var emptyAdapter: EmptyStateAdapter? = null

    init {
        // The user_id parameter is read once, when the adapter is constructed, not again for each
        // request.
        this.apiUrl = "/api/velviVia/list"
        this.putParam("limit", "20")
        this.putParam("user_id", UserManager.getUserId().toString())
        this.modelClass = RecommendList::class.java
        // The call to also stores the new instance in emptyAdapter as it is registered.
        this.addAdapter(EmptyStateAdapter(null, message = R.string.brc).also { this.emptyAdapter = it })
    }

    class VelviViaViewHolder(view: View) : ModelViewHolder<RecommendList.RecommendItem>(view) {
        companion object {
            const val viewType = 0
        }

        override fun bind(model: RecommendList.RecommendItem?, index: Int) {
            // A null model returns early and leaves the row's views as any earlier binding left
            // them.
            model ?: return
            (findCachedView(R.id.aw8) as SimpleDraweeView).setImageURI(model.imageUrl)
            (findCachedView(R.id.cqo) as ThemeTextView).text = model.title
            (findCachedView(R.id.cqp) as ThemeTextView).text =
                getContext2().getString(R.string.a5k) + ": " + model.supportCount
            (findCachedView(R.id.bap) as MedalsLayout).setMedals(model.medals)
            // The listener is replaced on every bind, so a recycled row's click carries its
            // current model.
            itemView.setOnClickListener(ClickDispatcher2(this, model, 3))
        }


    }
}
