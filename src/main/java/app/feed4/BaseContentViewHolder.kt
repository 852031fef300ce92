/*
 * Base holder whose subclasses fill their views from a single search result item.
 */
package app.feed4

import android.view.View
import app.fiction.model.SearchResponse
import app.paging2.BaseViewHolder

abstract class BaseContentViewHolder(view: View) : BaseViewHolder(view) {
    abstract fun bind(item: SearchResponse.SearchResultItem)
}
