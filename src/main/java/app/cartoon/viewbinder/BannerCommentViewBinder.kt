/*
 * Creates BannerAdAndCommentViewHolder rows with showInline false and binds them by casting both
 * holder and item, so any other type throws ClassCastException. No callback is passed, so the
 * holder's own main-thread re-bind handles the ad's response.
 */
package app.cartoon.viewbinder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.reader.BaseReadViewModel
import recycler.types.ViewHolderFactory
import app.config.ThemeConfig

class BannerCommentViewBinder(
    private val adConfig: ThemeConfig?,
    private val contentViewModel: BaseReadViewModel<*>
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BannerAdAndCommentViewHolder(parent, adConfig, contentViewModel, false)
    }
    
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as BannerAdAndCommentViewHolder).bindItem(item as BannerAdAndCommentModel)
    }
}
