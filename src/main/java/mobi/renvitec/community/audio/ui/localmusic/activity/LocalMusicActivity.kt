package mobi.renvitec.community.audio.ui.localmusic.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache4.MediaUtils
import app.coroutine.UiState
import app.music.adapter.MusicAdapter
import app.nav.PageInfoHolder
import app.permission.PermissionRequester
import app.settings2.LiveDataChangeObserver
import app.settings2.ObserverDispatch
import app.settings2.ObserverDispatcher
import app.viewmodel2.ViewModelFactoryHolder
import audio.localmusic.viewmodel.LocalMusicViewModel
import audio.localmusic.viewmodel.getMusicsCoroutine
import audio.localmusic.viewmodel.publishMusicsCoroutine
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

/**
 * Picks a piece of music from the device as background music. The list shows once storage may be
 * read; a pick goes back to the caller as result 101 (LocalMusicResultSender). An empty scan shows
 * the no-data view, whose retry text scans again.
 */
class LocalMusicActivity : BasePageActivity() {
    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        @JvmField
        val DEFAULT_FLAG = 0
    }

    lateinit var recyclerView: RecyclerView
    @JvmField
    var loadingView: View? = null
    @JvmField
    var noDataStub: ViewStub? = null
    @JvmField
    var emptyView: View? = null
    @JvmField
    var musicAdapter: MusicAdapter? = null

    private var initialized = false

    val viewModel: LocalMusicViewModel by viewModels { ViewModelFactoryHolder.factory }

    private val permissions by lazy {
        PermissionRequester(this, MediaUtils.getPermissions()) { init() }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo =
        super.getPageInfo().apply { name = "本地音乐页" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_music)
        findViewById<NavBarWrapper>(R.id.localMusicNavBar).back.setOnClickListener { finish() }
        // The list is bound only once storage may be read.
        permissions.request { init() }
    }

    /**
     * The permission callback and the request fallback both call this, so views and observers are
     * set up once.
     */
    private fun init() {
        if (initialized) return
        initialized = true
        recyclerView = findViewById(R.id.localMusicList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        loadingView = findViewById(R.id.localMusicLoading)
        noDataStub = findViewById(R.id.localMusicNoData)
        viewModel.loading.observe(this, ObserverDispatcher(this, 9))
        viewModel.refresh.observe(this, ObserverDispatch(this, 6))
        viewModel.musics.observe(this, LiveDataChangeObserver(this, 8))
        loadMusicList()
    }

    /**
     * Scans the device's music with the loading view shown; an empty result shows the no-data
     * view.
     */
    fun loadMusicList() {
        viewModel.launchWithUiState(
            UiState(isShowLoadingView = true),
            { viewModel.getMusicsCoroutine() },
            { viewModel.publishMusicsCoroutine(it) }
        )
    }
}
