/*
 * Shows a paged list of audio items. Tapping an item queues its download, and the list shows
 * download progress and the item the shared view model holds. The view model is built in onAttach,
 * and the list and adapter are set up in onViewCreated. onStart registers the fragment with the
 * download manager and the audio player, and onStop stops playback and unregisters it. Download
 * updates arrive in onResults keyed by URL, and player errors become a toast.
 */
package app.audio.playlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.adapter.AudioListAdapter2
import app.comment.BaseFragment
import com.toon.novel.ease.R
import download.DownloadManager2 as DownloadManager
import app.adapter.EndlessListAdapter
import app.adapter.LoadMoreListener
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import mobi.renvitec.widget.recylerview.EndlessRecyclerView
import app.model2.DownloadListResponse
import app.audio6.DownloadPrefs
import download4.ProgressListener
import download4.ProgressResult
import localstore.ItemRepository
import music.bgm.storage.BgmDownloadCache
import app.ui.popup.ToastCompat
import app.audio3.DetailViewModel
import app.audio3.ViewModelFactory

class AudioPlaylistFragment : BaseFragment(),
    ProgressListener<DownloadListResponse.DownloadItem>, AudioPlayerManager.AudioEventListener {
    companion object {
        // Read, and not otherwise used, by the shared Java callback groups (CallbackDispatcher).
        const val DEFAULT_STATE = 0
    }


    lateinit var viewModel: DetailViewModel
    lateinit var adapter: AudioListAdapter2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val cache = BgmDownloadCache(DownloadPrefs.prefs)
        val p = ItemRepository.create(cache)

        activity?.let {
            // The provider is scoped to the host activity, so other fragments of that activity
            // share this DetailViewModel. It is assigned only when an activity is present.
            viewModel = ViewModelProvider(
                    it,
                    ViewModelFactory(p)
            ).get(DetailViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s2, container, false)
    }

    override fun onStart() {
        super.onStart()
        DownloadManager.getInstance().addListener(this)
        AudioPlayerManager.getInstance().addListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Playback stops as soon as the fragment is no longer visible. Both registrations made in
        // onStart are removed here, so no callbacks reach a stopped fragment.
        AudioPlayerManager.getInstance().stop()
        DownloadManager.getInstance().listeners?.remove(this)
        AudioPlayerManager.getInstance().removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EndlessRecyclerView>(R.id.bvk).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts with a single parameter map holding "limit" to "20".
            this@AudioPlaylistFragment.adapter = AudioListAdapter2(hashMapOf("limit" to "20"))
            adapter = this@AudioPlaylistFragment.adapter
            // With no item animator, the frequent notifyItemChanged calls from progress updates
            // redraw rows without running change animations.
            itemAnimator = null
            setPreLoadMorePositionOffset(4)
            setEndlessLoader(LoadMoreListener(this@AudioPlaylistFragment.adapter))
        }

        // Each newly loaded page arrives unmarked, so the selection is reapplied after every page
        // load.
        this@AudioPlaylistFragment.adapter.callback = EndlessListAdapter.PageLoadCallback { _, _ ->
            refreshItemSelection()
        }
        this@AudioPlaylistFragment.adapter.listener = AudioListAdapter2.ItemListener { url: String, _: Int ->
            DownloadManager.getInstance().enqueue(url)
        }
    }

    override fun updateView() {
        refreshItemSelection()
    }

    // Marks the item the view model currently holds; clears every mark when it holds none.
    fun refreshItemSelection() {
        if (viewModel.value != null) {
            adapter.items.forEach {
                // The comparison uses equals, so at most the items equal to the held value are
                // marked and all others are cleared.
                it.downloading = it == viewModel.value
            }
        } else {
            adapter.items.forEach {
                it.downloading = false
            }
        }
        // A full refresh is needed because any row may have changed its mark.
        adapter.notifyDataSetChanged()
    }

    override fun onResults(values: Map<String, ProgressResult<DownloadListResponse.DownloadItem>>) {
        adapter.items.forEachIndexed { index, downloadItem ->
            if (values.containsKey(downloadItem.url)) {
                values[downloadItem.url]?.let {
                    if (it.isFailed) {
                        // 失败重置
                        downloadItem.cachedTime = 0L
                        downloadItem.progress = 0f
                    } else if (it.isComplete) {
                        // 成功
                        downloadItem.cached = true
                        downloadItem.localPath = it.result?.localPath ?: ""
                    } else {
                        // 进度
                        downloadItem.cachedTime = it.progress
                        // Float division turns the raw counts into a fraction; for example,
                        // progress 512 of total 2048 stores cachedTime 512 and progress 0.25.
                        downloadItem.progress = downloadItem.cachedTime.toFloat() / it.total
                    }
                    // Only the changed row is redrawn, not the whole list.
                    adapter.notifyItemChanged(index)
                }
            }
        }
        // At most one toast appears per batch, however many results failed, and failures for URLs
        // not in the list also trigger it.
        values.values.find { it.isFailed }?.let {
            ToastCompat
                .makeText(
                        context,
                        R.string.a0d,
                        0
                ).show()
        }
    }

    /**
     * Of the player callbacks, only onError2 does anything; the others are left empty.
     */
    override fun onLoad(url: String?) {
    }

    override fun onBuffering(url: String?) {
    }

    override fun onReady() {
    }

    override fun onPlay() {
    }

    override fun onPause2(url: String?) {
    }

    override fun onStop2(url: String?) {
    }

    override fun onError2(
            url: String?,
            exception: AudioPlayerManager.AudioPlayException
    ) {
        // The toast joins the localized message, two spaces and the exception's code.
        ToastCompat
                .makeText(
                        context,
                        resources.getString(
                                R.string.ajq
                        ) + "  " + exception.code,
                        0
                ).show()
    }

    override fun onRetry() {
    }

    override fun onPrepared(url: String?) {
    }

    override fun onSourceChanged(url: String?) {
    }
}
