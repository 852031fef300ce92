package app.contribution3

import api.writing.EpisodePageList
import app.paging.PageLoadInfo

class PageListenerLambda(private val owner: EpisodePageSelector) : (EpisodePageList, PageLoadInfo) -> Unit {
        override fun invoke(page: EpisodePageList, info: PageLoadInfo) {
            // The owner's listener is read on each call; info is unused.
            val listener = owner.listener
            listener(page)
        }
    }
