/*
 * Shows the gift list a page at a time. The no-data status appears first, and a RecyclerView is
 * wired to a HeaderAdapter. A Pager builds its paging source from PagedSourceFactory, which gets
 * the view model and a callback that hides the no-data status. The pager's LiveData is observed
 * with the activity as lifecycle owner, and each PagingData is handed to the adapter.
 */
package mobi.renvitec.module.usercenter.activity

import app.profile.HeaderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import belnotra.BasePageActivity
import mobi.renvitec.module.renvitec_user_center.databinding.ActivityDorroLiaGiftBinding
import app.contribution2.PreferenceHistoryViewModel
import app.contribution2.PagedSourceFactory

class DorroLiaUserGiftActivity : BasePageActivity() {

    lateinit var binding: ActivityDorroLiaGiftBinding
    private val viewModel: PreferenceHistoryViewModel by viewModels()
    val adapter = HeaderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDorroLiaGiftBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Starts visible; only the callback given to the source factory hides it.
        binding.noDataStatus.rootView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val giftViewModel = viewModel
        val hideNoDataLayout: () -> Unit = {
            binding.noDataStatus.rootView.visibility = View.GONE
        }
        // Gifts are loaded page by page and handed to the adapter as they arrive
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            // Pager calls this lambda whenever it needs a new source, so each call builds a fresh
            // one.
            PagedSourceFactory(giftViewModel, hideNoDataLayout)()
        }.liveData.observe(this) {
            adapter.submitData(lifecycle, it)
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_VALUE = 0
    }
}
