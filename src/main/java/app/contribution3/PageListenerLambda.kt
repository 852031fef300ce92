/*
 * Forwards each loaded page to owner.onNoteSelected when one is set; the load parameters are
 * ignored, and nothing happens while it is null.
 */
package app.contribution3

import api.writing.EpisodePageList
import androidx.paging.PagingSource

class PageListenerLambda(private val owner: AuthorNotesViewModel2) : (EpisodePageList, PagingSource.LoadParams<String>) -> Unit {
        override fun invoke(page: EpisodePageList, info: PagingSource.LoadParams<String>) {
            val listener = owner.onNoteSelected
            listener?.invoke(page)
        }
    }
