/*
 * Lists audio files found on the device once the needed read permission is granted. onCreate sets
 * the layout and asks the lazily built PermissionRequester for permissions. Both the constructor
 * callback and the request callback lead to init(), which the initialized flag lets run only once.
 * init binds the views and wires the view model's loading, refresh and localAudios LiveData to
 * handlers. It then calls loadData, which fetches the audios on the IO side and hands the result
 * back to the view model.
 */
package mobi.renvitec.module.beldavik.contribution

import belnotra.BasePageActivity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache4.MediaUtils
import app.callback3.ResultHandler
import app.coroutine.UiState
import app.itemcard.ClickHandler
import app.listeners.ClickDispatcher
import app.model6.AudioItem
import app.model6.ReaderViewModels
import app.nav.PageInfoHolder
import app.novel.state.fetchLocalAudiosOnIo
import app.novel.state.handleLocalAudios
import app.novel.state.LocalAudioViewModel
import app.permission.PermissionRequester
import app.settings2.ObserverDispatch
import app.settings2.ObserverDispatcher
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTCompatButton

class BeldaVikLocalAudioActivity : BasePageActivity() {

    lateinit var loadingView: View
    lateinit var noDataStub: ViewStub
    lateinit var recyclerView: RecyclerView
    lateinit var confirmUploadButton: MTCompatButton
    lateinit var placeholderView: View

    @JvmField
    var items: List<AudioItem>? = null
    /**
     * Guards init() against a second run, since two permission callbacks can both reach it.
     */
    private var initialized = false

    private val viewModel: LocalAudioViewModel by viewModels { ReaderViewModels.factory }

    private val permissionsLazy: PermissionRequester by lazy {
        val perms = MediaUtils.getPermissions()
        val ss = arrayOf("android.permission.READ_MEDIA_AUDIO")
        // From Android 13 on, external storage access is replaced by the audio media permission
        val perms2 = if (Build.VERSION.SDK_INT >= 33 && perms.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            val list = ArrayList<String>()
            list.addAll(ss)
            val filtered = ArrayList<String>()
            for (p in perms) if (p != "android.permission.READ_EXTERNAL_STORAGE") filtered.add(p)
            if (filtered.isNotEmpty()) list.addAll(filtered)
            list.toTypedArray()
        } else perms
        PermissionRequester(this, perms2) { init() }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo =
        super.getPageInfo().apply { name = "对话小说本地音频页" }

    /**
     * Needs setContentView to have run first, because every view lookup here reads the layout set
     * in onCreate.
     */
    private fun init() {
        if (initialized) return
        initialized = true
        val navBar = findViewById<NavBarWrapper>(R.id.bfz)
        navBar.setClickListenerById(1, ClickHandler(this, 5))
        noDataStub = findViewById(R.id.d5k)
        loadingView = findViewById(R.id.b92)
        recyclerView = findViewById(R.id.bxh)
        recyclerView.layoutManager = LinearLayoutManager(this)
        confirmUploadButton = findViewById(R.id.pf)
        confirmUploadButton.isEnabled = false
        confirmUploadButton.setOnClickListener(ClickDispatcher(this, 25))
        viewModel.loading.observe(this, ResultHandler(this, 14))
        viewModel.refresh.observe(this, ObserverDispatcher(this, 14))
        viewModel.localAudios.observe(this, ObserverDispatch(this, 10))
        // Data is loaded only after the observers are attached, so the first loading state and
        // list update reach the UI.
        loadData()
    }

    /**
     * Shows the loading view while fetchLocalAudiosOnIo runs, then passes its result to
     * handleLocalAudios, turning a null result into an empty list.
     */
    fun loadData() {
        viewModel.launchWithUiState(
            UiState(isShowLoadingView = true),
            { viewModel.fetchLocalAudiosOnIo() },
            { viewModel.handleLocalAudios(it ?: emptyList()) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dz)
        // The layout is set before the request so that init(), run on grant, finds its views.
        permissionsLazy.request { init() }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val INITIAL_STATE = 0
    }
}
