/*
 * Holds the paging state for one PageModel: a page builder per episode, the flattened page list
 * and the last episode list. PagesUpdateCallback fills and reorders it on each navigation update.
 */
package app.novel.pager

import app.comic.model.ContentDetail
import reader.episode.EpisodeModuleLoader
import app.reader2.Page
import app.reader2.PageModel

class ReaderPagesManager(val pageModel: PageModel) {
    val pageGroups: MutableList<PageBuilder> = mutableListOf()
    var pages: List<Page> = emptyList()
    var episodes: List<EpisodeModuleLoader<ContentDetail>>? = null
}
