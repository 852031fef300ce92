/*
 * Fetches related content for one content id and prepares each entry for display on demand, by
 * position. loadAlsoLikes requests the list, stores it in suggestions, then prepares position 0 on
 * a background worker. loadSuggestion builds a ViewState for a position by loading its detail and
 * content in two coroutines, then caches it in itemCache. loadingState reports whether the list
 * request is still in progress. The most recently constructed loader is kept in a companion field.
 */
package app.login2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import app.comic.model.ComicEpisode
import app.comic.model.ContentDetail
import app.diagnostics2.safeLaunch
import app.fiction.model.FictionDetailResponse
import app.fiction.model.SearchResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import viewmodel2.ViewState
import contribution.CharacterCache
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import reader.episode.CartoonContentLoader
import reader.episode.FictionContentLoader
import reader.loader.DetailLoader
import kotlin.coroutines.EmptyCoroutineContext

class SuggestionLoader(val contentId: Int) {
    /** 是否正在加载更多内容。用于防止重复请求 */
    private var isLoading = false

    /**
     * Keyed by position in suggestions. An entry is written only after both loads for that
     * position have finished.
     */
    val itemCache: MutableMap<Int, ViewState> = mutableMapOf()
    val suggestionApi = CartoonContentLoader()
    @JvmField val loadingState = MutableLiveData<Boolean>()
    /**
     * Replaced as a whole on each successful list response. Positions passed to loadSuggestion
     * index into it.
     */
    @JvmField var suggestions: List<SearchResponse.SearchResultItem> = emptyList()

    /**
     * Each new loader overwrites the shared companion instance.
     */
    init {
        instance = this
    }

    /**
     * Tries loadPage for the item's episode id first. Only when that returns null does it fetch
     * using params holding that id and prefetch set to 1. Requires playInfo to be set.
     */
    private suspend fun loadCartoonContent(item: ViewState, params: MutableMap<String, String>): ComicEpisode? {
        params["id"] = item.count.toString()
        return suggestionApi.loadPage(item.playInfo!!.id, item.count) ?:
                suggestionApi.fetchWithParams(params.also { it["prefetch"] = "1" }, false)
    }

    /**
     * Performs the same two-step lookup as loadCartoonContent, but through FictionContentLoader.
     */
    private suspend fun loadContent(item: ViewState, params: MutableMap<String, String>): ContentDetail? {
        params["id"] = item.count.toString()
        return FictionContentLoader.loadPage(item.playInfo!!.id, item.count) ?:
                FictionContentLoader.fetchWithParams(params.also { it["prefetch"] = "1" }, false)
    }

    /**
     * Blocks the calling thread in runBlocking until both jobs finish, so the cached item is
     * complete when stored.
     */
    suspend fun loadSuggestion(pos: Int) {
        val item = itemCache[pos]
        // An item counts as loaded only if it holds fiction or cartoon content. An item whose
        // detail failed has neither, so a later call retries it.
        if (item?.headerInfo != null || item?.actionState != null) {
            // 当前位置已经加载
            return
        }
        // An empty list or a position past its end leaves the cache unchanged.
        if (suggestions.isEmpty()) {
            return
        }
        if (pos >= suggestions.size)
            return
        val item2 = ViewState()
        item2.playInfo = suggestions[pos]
        val detailJob = GlobalScope.safeLaunch(Dispatchers.IO) {
            realLoadDetailAndContent(item2)
        }
        val extraJob = GlobalScope.safeLaunch(EmptyCoroutineContext) {
            shareTextIfNeeded(item2)
        }
        // Block until both loads have finished before caching the item
        runBlocking {
            detailJob.join()
            extraJob.join()
        }
        itemCache[pos] = item2
    }

    /**
     * Loads the detail for the item's id. If the detail is missing, it sets count to -1 and
     * returns without posting visible. Otherwise it stores the detail, takes the first episode's
     * id and title, and fills the content fields according to the detail type.
     */
    suspend fun realLoadDetailAndContent(item: ViewState) {
        val data = (DetailLoader.loadWithCache(item.playInfo?.id!!, null) as FictionDetailResponse?)?.data
        if (data == null) {
            item.count = -1
            return
        }
        item.episodeInfo = data
        val firstEpisode = data.firstEpisode
        item.count = firstEpisode.id
        item.label = firstEpisode.title
        // Load content based on content type
        when (data.type) {
            // Type 1 stores cartoon content in actionState. pageIndex becomes the next episode id,
            // or 0 when there is none. visible is posted even if no content loaded.
            1 -> { // Cartoon content
                loadCartoonContent(item, mutableMapOf())?.let { content ->
                    item.actionState = content
                    item.pageIndex = content.next?.id ?: 0
                    item.retryCount = data.type
                }
                item.visible.postValue(true)
                return
            }

            // Types 2 and 4 store fiction content in headerInfo. Each rich-text span becomes one
            // styled paragraph, ended by a newline, in subtitle. Type 4 also caches the content's
            // characters.
            2, 4 -> {
                val content = loadContent(item, mutableMapOf())
                if (content != null) {
                    item.headerInfo = content
                    item.pageIndex = content.next?.id ?: 0

                    val spannableTitle = SpannableStringBuilder()
                    item.retryCount = data.type
                    if (4 == data.type) {
                        CharacterCache.setCharacters(content.characters)
                    }
                    val richTextSpans = content.richTextSpans
                    richTextSpans?.also { it ->
                        for (ttt in it) {
                            val titleSpannable = SpannableStringBuilder(ttt.contentText)
                            var arrayList: List<Int> = ttt.arrayBold
                            applyStyle(Typeface.BOLD, arrayList, titleSpannable)
                            arrayList = ttt.arrayItalics
                            applyStyle(Typeface.ITALIC, arrayList, titleSpannable)
                            arrayList = ttt.arrayBoldItalics
                            applyStyle(Typeface.BOLD_ITALIC, arrayList, titleSpannable)
                            spannableTitle.append(titleSpannable)
                            spannableTitle.append("\n")
                        }
                    }
                    item.subtitle = spannableTitle
                } else {
                    item.subtitle = null
                }
                item.visible.postValue(true)
            }

            else -> item.visible.postValue(true)
        }
    }

    /**
     * Reads styleRangeArray as pairs of start offset and inclusive end offset. For text of length
     * 10 and [2, 4, 8, 20], spans cover [2,5) and [8,10). A pair starting at or past the length
     * stops the loop, and an odd trailing value is ignored.
     */
    private fun applyStyle(
        style: Int,
        styleRangeArray: List<Int>,
        titleSpannable: SpannableStringBuilder
    ) {
        val maxLen = titleSpannable.length
        for (i in (1 until styleRangeArray.size) step 2) {
            val styleStart = styleRangeArray[i - 1]
            val styleEnd = styleRangeArray[i]
            if (styleStart >= maxLen)
                break
            var endInclude = if (styleEnd >= maxLen) maxLen else styleEnd + 1
            titleSpannable.setSpan(StyleSpan(style), styleStart, endInclude,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Sets loadingState synchronously with setValue, so this must be called on the main thread.
     */
    fun loadAlsoLikes() {
        // isLoading is cleared only when the request fails, so after a success no later call on an
        // instance sends the request.
        if (isLoading) return
        isLoading = true
        loadingState.setValue(true)

        val builder = RequestBuilder.Options()
        builder.withParam("id", contentId.toString())
        builder.withParam("scene_type", "1")
        val request = builder.execute("GET", "/api/content/alsoLikes", SearchResponse::class.java)
        // A null data list becomes empty. loadSuggestion(0) then runs on a background worker
        // before loadingState is cleared.
        request.successListener = RequestBuilder.ItemListener<SearchResponse> { result ->
            suggestions = result.data ?: emptyList()
            WorkerHelper.postSuspend {
                loadSuggestion(0)
                loadingState.postValue(false)
            }
        }
        request.completeListener = RequestBuilder.CompleteListener { }
        request.responseListener = ApiRequests.ResponseListener { _, _, _ ->
            isLoading = false
            loadingState.postValue(false)
        }
    }

    companion object {
        var instance: SuggestionLoader? = null
    }

}
