/*
 * Row holder that can carry an arbitrary data object and a tag string beside its view.
 */
package app.adapter

import android.view.View
import app.paging2.BaseViewHolder

open class BinderViewHolder(
    itemView: View,
    var data: Any? = null,
    var tag: String? = null
) : BaseViewHolder(itemView)
