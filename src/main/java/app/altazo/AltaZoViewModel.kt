/*
 * Loads a fiction detail and one episode's content, then publishes a success or error state for
 * the screen. loadDetail fills detail and, when episodeId is still 0, takes the first episode's id
 * from it. loadContent needs a nonzero episodeId, so when none was given it relies on loadDetail
 * having finished first. onLoadCompleted reads both fields on the main thread and emits Error
 * unless both are set.
 */
package app.altazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comic.model.ComicEpisode
import app.core.AppUtils
import app.error.ErrorMessage
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.util2.AppHelper
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reader.episode.CartoonContentLoader
import reader.loader.DetailLoader

class AltaZoViewModel : ViewModel() {
    /**
     * 0 means no episode chosen yet; loadDetail then replaces it with the first episode's id.
     */
    var detailId = 0
    var episodeId = 0

    var detail: FictionInfo? = null
    var content: ComicEpisode? = null

    val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    /**
     * Failures are caught and passed to ErrorMessage, leaving detail null so onLoadCompleted
     * reports Error; a null response or null data returns with nothing changed.
     */
    suspend fun loadDetail() {
        try {
            val response = DetailLoader.loadWithCache(detailId, null)
            val data = response?.data ?: return
            detail = data
            if (episodeId == 0) {
                episodeId = data.firstEpisode?.id ?: 0
            }
        } catch (e: Throwable) {
            ErrorMessage(e, null)
        }

    }

    /**
     * Stores the response only when it counts as a success and its data is non-empty; otherwise
     * content keeps its earlier value.
     */
    suspend fun loadContent() {
        if (episodeId == 0) {
            return
        }
        val contentResponse = CartoonContentLoader().fetchWithParams(
            mapOf("id" to episodeId.toString(), "reader_type" to "float").toMutableMap(), false)
        if (contentResponse == null) {
            return
        }
        if (AppUtils.isSuccessResponse(contentResponse) && contentResponse.data.isNullOrEmpty().not()) {
            content = contentResponse
        }
    }

    fun onLoadCompleted() {
        viewModelScope.launch(Dispatchers.Main) {
            // Local copies let the null check smart-cast the mutable fields.
            val detail = detail
            val content = content
            if (detail == null || content == null) {
                mutableState.value = ViewState(ScreenState.Error, AppHelper.getString3(R.string.ate))
            } else {
                mutableState.value = ViewState(ScreenState.Success, null)
            }
        }
    }

    class ViewState(val state: ScreenState, val message: String?)

    enum class ScreenState {
        Loading,
        Error,
        ErrorToFinish,
        Success
    }
}
