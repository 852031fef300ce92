/*
 * Wraps an ad banner holder, reusing its itemView, for the reader list.
 */
package app.comments.adapter

import ad.debug.ReaderBannerBindHolder
import app.paging2.BaseViewHolder

class PostViewHolder(val commentView: ReaderBannerBindHolder) : BaseViewHolder(commentView.itemView)
