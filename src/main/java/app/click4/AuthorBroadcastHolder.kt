/*
 * Shows a vertical list of broadcast items inside one row and keeps it in step with the view
 * model's broadcast list. On the first bind the holder sets up the layout manager and adapter and
 * starts observing. Each later list replaces the adapter's items and hides the whole row when the
 * list is empty.
 */
package app.click4

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import belnotra.BasePageActivity
import app.feed.TopBannerAdapter
import com.toon.novel.ease.R
import discover.DiscoverRecommendViewModel
import renvitec.mobi.renvitec_contribution.databinding.ContributionCenterLayoutAuthorBroadcastBinding
import recycler.types.BaseTypeHolder

class AuthorBroadcastHolder(group: ViewGroup, broadCastVm: DiscoverRecommendViewModel) : BaseTypeHolder<Any>(group, R.layout.l9) {

    companion object {
        const val defaultType = 0
    }

    private val binding by lazy { ContributionCenterLayoutAuthorBroadcastBinding.bind(itemView.rootView) }



    private val adapter by lazy { TopBannerAdapter(R.layout.hv) }


    var broadcastViewModel: DiscoverRecommendViewModel

    init {
        broadcastViewModel = broadCastVm
    }

    class BroadcastData

    override fun bind(any: Any) {
        any as BroadcastData

        val recyclerView = binding.recyclerView
        // A holder that already has an adapter was set up before, so rebinding it does not add a
        // second observer.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
            recyclerView.adapter = adapter
            broadcastViewModel.broadcastListLive.observe(context as BasePageActivity, Observer {
                binding.root.isVisible = it.isNotEmpty()
                adapter.items = it
            })
        }
    }
}
