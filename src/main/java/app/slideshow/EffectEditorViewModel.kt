/*
 * Backs an effect editor screen. At construction it fetches background picture series and
 * animation effects on a background dispatcher and turns them into picker lists held in LiveData.
 * Picture groups feed pictureItems behind a leading "add" tile and are chosen by effectIndex.
 * Effects feed pictureSelection behind a leading placeholder tile and are chosen by pictureIndex.
 * Both indexes are sources of drawingBoardData, so each change calls applySelection, which loads a
 * template on Default and publishes it on Main.
 */
package app.slideshow

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.continuation.ImageEffectListFailureCallback
import app.continuation.ImageEffectListResumeCallback
import app.continuation.ImageSeriesListFailureCallback
import app.continuation.ImageSeriesListResumeCallback
import app.core.AppUtils.getString
import app.mine.items.ItemState
import app.mine.items.PickerItem
import app.net.request.RequestBuilder
import app.slideshow.template.TemplateJsonParser

import com.toon.novel.ease.R

import download4.FileDownloadManager

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mobi.renvitec.community.audio.resource.ImageEffect
import mobi.renvitec.community.audio.resource.ImageEffectListResultModel
import mobi.renvitec.community.audio.resource.ImageSeriesListResultModel

import slideshow.layer.GlSurfaceObserver

class EffectEditorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the fetched groups. It stays null until the series request succeeds, and getAllGroups
     * treats null as empty.
     */
    private var pictureGroups: List<PictureGroup>? = null
    /**
     * Placed ahead of the fetched groups, so it sits at pictureItems index 1 and is chosen with
     * effectIndex 1.
     */
    var pendingGroup: PictureGroup? = null
    /**
     * Raw effect list. A pictureIndex of n maps to effects[n - 1], because pictureSelection has a
     * placeholder at index 0.
     */
    var effects: List<ImageEffect>? = null
    var loadJob: Job? = null
    var downloadJob: Job? = null
    private var templateJob: Job? = null
    val pictureItems = MutableLiveData<List<PickerItem>>()

    /**
     * 1000 * 150 gives 150 000 ms, which is passed to TemplateJsonParser.loadFromTemplate as its
     * timeout.
     */
    var timeoutMs = 1000 * 150L
    val pictureSelection = MutableLiveData<List<PickerItem>>()
    val pictureIndex = MutableLiveData(0)
    val effectIndex = MutableLiveData(0)
    val drawingBoardData = MediatorLiveData<GlSurfaceObserver?>()

    init {
        refreshPictures()

        val scope = viewModelScope
        val ctx = Dispatchers.Default
        scope.launch(ctx) {
            // Resumes with the parsed model, or with null when the request fails
            val result = suspendCoroutine<ImageSeriesListResultModel?> { continuation ->
                val request = RequestBuilder.Options()
                    .execute("GET", "/api/v2/audio/tool/bgPictures", ImageSeriesListResultModel::class.java)
                request.successListener = ImageSeriesListResumeCallback(continuation)
                request.responseListener = ImageSeriesListFailureCallback(continuation)
            }
            val groups = result?.data?.map { series ->
                val items =
                    series.imageList?.map { PictureItem(localUri = null, url = it) } ?: emptyList()
                PictureGroup(
                    list = items,
                    item = PickerItem(
                        series.coverUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
                        series.title ?: "",
                        series.imageList?.size ?: 0,
                        0,
                        0,
                        series.id.toString(),
                    ),
                    pending = false,
                    id = series.id,
                )
            } ?: return@launch
            pictureGroups = groups
            // LiveData.value must be set on the main thread, so the refresh happens there.
            // Reapplying the current effectIndex keeps the highlighted tile after the list is
            // rebuilt.
            withContext(Dispatchers.Main) {
                refreshPictures()
                updateSelection(pictureItems, effectIndex, effectIndex.value ?: 0)
            }
        }

        scope.launch(ctx) {
            val result = suspendCoroutine<ImageEffectListResultModel?> { continuation ->
                val request = RequestBuilder.Options()
                    .execute("GET", "/api/v2/audio/tool/animation", ImageEffectListResultModel::class.java)
                request.successListener = ImageEffectListResumeCallback(continuation)
                request.responseListener = ImageEffectListFailureCallback(continuation)
            } ?: return@launch
            val data = result.data ?: return@launch
            effects = data
            val items = data.map { effect ->
                PickerItem(effect.coverUrl?.let { Uri.parse(it) } ?: Uri.EMPTY, effect.title ?: "")
            }.toMutableList().apply {
                // The placeholder at index 0 means no effect, and applySelection then passes no
                // template file.
                add(0, PickerItem(Uri.EMPTY, getString(R.string.ah), 0, R.drawable.mx, R.mipmap.b))
            }
            // Uses postValue because this coroutine runs on Dispatchers.Default.
            pictureSelection.postValue(items)
        }

        // Shows the placeholder alone until the effect request fills the list.
        pictureSelection.value =
            listOf(PickerItem(Uri.EMPTY, getString(R.string.ah), 0, R.drawable.mx, R.mipmap.b))
        // A change to either index reruns applySelection, and drawingBoardData only gets a value
        // through that method.
        drawingBoardData.addSource(effectIndex) { _ ->
            applySelection()
        }
        drawingBoardData.addSource(pictureIndex) { _ ->
            applySelection()
        }
    }

    fun getAllGroups(): List<PictureGroup> {
        val groups = pictureGroups?.toMutableList() ?: mutableListOf()
        pendingGroup?.let { groups.add(0, it) }
        return groups
    }

    /**
     * Index 0 is the add tile, so it yields null. For example, effectIndex 2 returns
     * getAllGroups()[1].
     */
    fun getSelectedGroup(): PictureGroup? {
        val idx = effectIndex.value ?: 0
        if (idx <= 0) return null
        return getAllGroups().getOrNull(idx - 1)
    }

    fun updateSelection(
        items: MutableLiveData<List<PickerItem>>,
        indexLive: MutableLiveData<Int>,
        index: Int,
    ) {
        // Each item is copied, so observers get new objects rather than mutated ones. If there is
        // no list yet, the index is left untouched too.
        val list = items.value?.map { item -> item.copy() } ?: return
        list.forEachIndexed { i, item ->
            item.state = if (index == i) ItemState.Selected else ItemState.Normal
        }
        items.value = list
        indexLive.value = index
    }

    fun refreshPictures() {
        val groups = getAllGroups()
        val items = groups.map { it.item }.toMutableList()
        // The add tile at 0 shifts every group by one, which getSelectedGroup and applySelection
        // undo with idx - 1.
        items.add(
            0,
            PickerItem(
                pic = Uri.EMPTY,
                name = "add",
                0,
                bgRes = R.drawable.mw,
                iconRes = R.mipmap.c,
            ),
        )
        pictureItems.value = items
    }

    fun applySelection() {
        val effectIdx = effectIndex.value ?: return
        val styleIdx = pictureIndex.value ?: return
        // Nothing is drawn while the add tile is selected.
        if (effectIdx <= 0) return
        val group = getAllGroups().getOrNull(effectIdx - 1) ?: return
        // Pictures not yet downloaded have no localUri and are dropped.
        val urls = group.list.mapNotNull { pic -> pic.localUri }
        // pictureIndex 0 is the placeholder, so no template file is used. For example, index 3
        // uses effects[2].localFile.
        val file = if (styleIdx > 0) {
            effects?.getOrNull(styleIdx - 1)?.localFile
        } else null
        // Cancelling the previous load stops an older, slower template from publishing over the
        // latest selection.
        templateJob?.cancel()
        templateJob = viewModelScope.launch(Dispatchers.Default) {
            val drawingBoard =
                TemplateJsonParser.loadFromTemplate(templateFile = file, urls, timeoutMs)
            withContext(Dispatchers.Main) {
                drawingBoardData.value = drawingBoard
            }
        }
    }

    class PictureGroup(
        val list: List<PictureItem>,
        val item: PickerItem,
        val pending: Boolean,
        val id: Long,
    ) {
        fun getPictureUrls(): List<String> {
            return list.map { pic ->
                pic.localUri.toString()
            }
        }
    }

    class PictureItem(val url: String? = null, var localUri: Uri? = null) {
        /**
         * Sets localUri to the downloaded file, or to null when url is null or the download yields
         * nothing. applySelection only uses a picture after this has filled its localUri.
         */
        suspend fun download() {
            localUri = url?.let {
                FileDownloadManager.downloadToFile(it, null)?.let { file -> Uri.fromFile(file) }
            }
        }
    }
}
