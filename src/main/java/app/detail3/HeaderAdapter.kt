/*
 * Declares a CompositeAdapter of BaseViewHolder that adds no members of its own.
 */
package app.detail3

import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter

class HeaderAdapter : CompositeAdapter<BaseViewHolder>()
