/*
 * Shows a detail page whose ids come from the launching URI path. The detail id and the optional
 * episode id are parsed into the ViewModel. Then either an error state is posted, or loading
 * starts in three coroutines that end with onLoadCompleted. The list is a TypesAdapter that picks
 * a delegate by item class. Each ViewState the ViewModel publishes is handed to ViewStateObserver,
 * and the back button, the error view and the marker row each close the activity.
 */
package mobi.renvitec.module.altazo

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemDelegate
import app.adapter.SimpleItemBinder
import cartoon.reader.EpisodeContentItem
import com.toon.novel.ease.R
import app.content5.FavoriteItem
import app.altazo.DetailContentPair
import app.altazo.AltaZoTopAdapter
import app.altazo.AltaZoViewModel
import app.altazo.ViewStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mobi.renvitec.module.renvitec_comic_reader.databinding.AltaZoPageBinding
import app.reader3.ReaderBackgroundDelegate
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter
import app.util2.ConditionalSelector
import app.dialog4.setDebouncedClickListener
import java.util.regex.Pattern

class AltaZoActivity : BasePageActivity() {

    companion object {

        const val DEFAULT_ID = 0
    }

    lateinit var binding: AltaZoPageBinding
    /**
     * The factory ignores modelClass and always builds a plain AltaZoViewModel. Because it lives
     * in this activity's viewModelStore, the same instance and its viewModelScope jobs outlive a
     * configuration change.
     */
    val viewModel: AltaZoViewModel by ViewModelLazy(
        AltaZoViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AltaZoViewModel() as T
                }
            }
        }
    )
    /**
     * Built on first access, which happens in onCreate only after the URI has been parsed, so
     * ReaderBackgroundDelegate receives the parsed detailId. Touching the adapter earlier would
     * hand it the value from before parsing, since an Int is passed by value.
     */
    val adapter by lazy {
        TypesAdapter().apply {
            AdapterRegistrar.registerType(this, DefaultItemLayoutConfig::class.java, ItemDelegate())
            registerType(DetailContentPair::class.java, AltaZoTopAdapter())
            registerType(EpisodeContentItem::class.java, ReaderBackgroundDelegate(viewModel.detailId, this, R.color.y4))

            registerType(
                PageItemKey::class.java,
                SimpleItemBinder(R.layout.a6t) { _: PageItemKey, view: View ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The favorite lookup runs on IO, and the text is set in a Main-dispatched
                        // child because views may only be touched on the UI thread.
                        val fav = FavoriteItem.isFavorite(this@AltaZoActivity, viewModel.detailId)
                        launch(Dispatchers.Main) {
                            view.findViewById<TextView>(R.id.cic)
                                .setText(ConditionalSelector.select(fav, R.string.o2, R.string.b_w))
                        }
                    }
                    view.setDebouncedClickListener { finish() }
                }
            )
        }
    }
    lateinit var errorView: View
    lateinit var errorTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.ba, R.anim.bf)
        super.onCreate(savedInstanceState)
        binding = AltaZoPageBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // read the ids from the Uri path
        val data = intent.data
        if (data != null) {
            val path = data.path
            if (!path.isNullOrEmpty()) {
                // Both patterns are anchored to the end of the path. For /12/345/ this sets
                // detailId 12 and episodeId 345, while /12 fails here and the fallback sets only
                // detailId 12, leaving episodeId untouched.
                val matcher = Pattern.compile("/(\\d+)/(\\d+)/?$").matcher(path)
                if (matcher.find()) {
                    viewModel.detailId = matcher.group(1)?.toInt() ?: 0
                    viewModel.episodeId = matcher.group(2)?.toInt() ?: 0
                } else {
                    val idMatcher = Pattern.compile("/(\\d+)/?$").matcher(path)
                    if (idMatcher.find()) {
                        viewModel.detailId = idMatcher.group(1)?.toInt() ?: 0
                    }
                }
            }
        }
        // detailId is still 0 when there is no URI, no path or no match, so no load is started and
        // the page goes straight to the error state.
        if (viewModel.detailId == 0) {
            viewModel.mutableState.value =
                AltaZoViewModel.ViewState(AltaZoViewModel.ScreenState.ErrorToFinish, "error content")
        } else {
            viewModel.mutableState.value =
                AltaZoViewModel.ViewState(AltaZoViewModel.ScreenState.Loading, null)
            // The episode job waits on the detail job when no episode id was given, and the last
            // job waits on both. Because they run in viewModelScope, they are tied to the
            // ViewModel rather than to this activity.
            var detailJob: Job? = null
            detailJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadDetail()
            }
            val episodeJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                if (viewModel.episodeId == 0) {
                    detailJob?.join()
                }
                viewModel.loadContent()
            }
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                detailJob?.join()
                episodeJob.join()
                viewModel.onLoadCompleted()
            }
        }
        // Tapping the error view closes the page.
        errorView = binding.root.findViewById(R.id.bki)
        errorTextView = binding.root.findViewById(R.id.bkj)
        errorView.setDebouncedClickListener { finish() }


        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener { finish() }

        val stateObserver = ViewStateObserver(this)
        // Each ViewState the ViewModel publishes is passed to ViewStateObserver, which is bound to
        // this activity's lifecycle.
        viewModel.state.observe(this) { stateObserver.invoke(it) }
    }

    /**
     * Empty marker type whose only role is to be the class key that selects the favorite-text row
     * binder registered in the adapter.
     */
    class PageItemKey

    override fun isContributionComplementPage() = true
}
