/*
 * Builds a Paging pager over the author-notes list endpoint when it is first read, and passes each
 * page it loads to an optional listener.
 */
package app.contribution3

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.diagnostics2.PagedSource
import api.writing.Episode
import api.writing.EpisodePageList

class AuthorNotesViewModel2 : ViewModel() {
    private val notesUrl = "/api/v2/novel/authorNotes/list"
    /**
     * This is read each time a page arrives, not when the pager is built, so it can be set or
     * changed after the pager exists.
     */
    var onNoteSelected: ((noteData: EpisodePageList) -> Unit)? = null

    /**
     * Each page holds 20 items, with a prefetch distance of 10. The factory makes a new
     * PagedSource each time Paging asks for one.
     */
    private val pagerLazy = lazy {
        Pager(config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
            pagingSourceFactory = {
                // Each loaded page is handed to onNoteSelected, when one is set.
                PagedSource<Episode, EpisodePageList>(notesUrl, EpisodePageList::class.java, null, false) { page, _ ->
                    onNoteSelected?.invoke(page)
                }
            }
        )
    }

    val pager get() = pagerLazy.value
}
