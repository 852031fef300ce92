/*
 * A plain holder that wraps a given view and binds nothing.
 */
package app.feed2

import android.view.View
import app.paging2.BaseViewHolder

class PlaceholderViewHolder(val rootView: View) : BaseViewHolder(rootView) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
