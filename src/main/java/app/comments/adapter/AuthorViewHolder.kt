/*
 * Holds an inflated author row so AuthorAdapter can bind it.
 */
package app.comments.adapter

import android.view.View
import app.paging2.BaseViewHolder

class AuthorViewHolder(view: View): BaseViewHolder(view) {
    companion object { const val defaultValue = 0 }
}
