/*
 * Mutable screen state holder with plain fields for play, episode, header and action data, plus
 * counters, a subtitle, a message and a label. Only visible is a LiveData that observers can
 * watch. Counters start at 0 and label starts empty.
 */
package viewmodel2

import androidx.lifecycle.MutableLiveData
import app.comic.model.ComicEpisode
import app.comic.model.ContentDetail
import app.fiction.model.FictionDetailResponse
import app.fiction.model.SearchResponse

class ViewState {

    @JvmField
    var playInfo: SearchResponse.SearchResultItem? = null

    /**
     * Holds no value until something posts to it, so observers see nothing at first.
     */
    val visible = MutableLiveData<Boolean>()

    @JvmField
    var episodeInfo: FictionDetailResponse.FictionInfo? = null
    @JvmField
    var headerInfo: ContentDetail? = null
    @JvmField
    var actionState: ComicEpisode? = null

    @JvmField
    var count = 0
    var subtitle: CharSequence? = null
    var pageIndex = 0
    @JvmField
    var message: String? = null
    @JvmField
    var retryCount: Int = 0
    var label: String = ""
}
