package mobi.renvitec.community.audio.ui.localmusic.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache4.MediaUtils
import app.listeners.ClickDispatcher
import app.music.adapter.MusicAdapter
import app.permission.PermissionRequester
import app.settings2.LiveDataChangeObserver
import app.settings2.ObserverDispatch
import app.settings2.ObserverDispatcher
import app.viewmodel2.ViewModelFactoryHolder
import audio.localmusic.viewmodel.LocalMusicViewModel
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

/**
 * Lists the music on the device. Tapping one returns it to the caller with result code 101 and the
 * "KEY_MUSIC_DATA" extra (see LocalMusicResultSender).
 */
class LocalMusicActivity : BasePageActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var loadingView: View
    lateinit var noDataStub: ViewStub

    /** The inflated no-data view; null until the stub is first inflated. */
    @JvmField
    var emptyView: View? = null

    /** A new adapter is set for each list the view model publishes. */
    @JvmField
    var musicAdapter: MusicAdapter? = null

    private val viewModel: LocalMusicViewModel by viewModels { ViewModelFactoryHolder.factory }

    private var initialized = false

    private val permissions: PermissionRequester by lazy {
        PermissionRequester(this, MediaUtils.getPermissions()) { init() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_music)
        // Views are bound only once the storage permission is granted, through init().
        permissions.request { init() }
    }

    /**
     * The requester callback and the request callback both call this; the flag binds views and
     * adds observers only once.
     */
    private fun init() {
        if (initialized) return
        initialized = true
        findViewById<NavBarWrapper>(R.id.local_music_nav).setClickListenerById(1, ClickDispatcher(this, 11))
        recyclerView = findViewById(R.id.local_music_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        loadingView = findViewById(R.id.local_music_loading)
        noDataStub = findViewById(R.id.local_music_no_data)
        viewModel.loading.observe(this, ObserverDispatcher(this, 9))
        viewModel.refresh.observe(this, ObserverDispatch(this, 6))
        viewModel.musics.observe(this, LiveDataChangeObserver(this, 8))
        // Observers are attached first, so the first loading state and result reach the page.
        loadMusicList()
    }

    /** Loads the list again; the no-data view's retry text calls this too. */
    fun loadMusicList() {
        viewModel.loadMusics()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val INIT_MARKER = 0
    }
}
