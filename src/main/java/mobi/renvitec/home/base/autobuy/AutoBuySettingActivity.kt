/*
 * Shows the user's auto-buy entries as a list in which each row can be cancelled or opened through
 * its click URL. The view model's list stream is turned into a StateFlow whose null start value is
 * skipped. A failed response shows the bki view, while a successful one hides bki, toggles bkm by
 * whether the list is empty and feeds the adapter. The cancel action comes from the view model,
 * and each emission of its refresh trigger rebinds every row.
 */
package mobi.renvitec.home.base.autobuy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.adapter.BaseBinderAdapter
import app.nav.Router
import app.util2.ApiRequests
import app.util2.StatusBarInsetHelper
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import renvitec.autobuy.AutoSettingListViewModel
import renvitec.autobuy.SpacingItemDecoration
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.home.base.databinding.ActivityAutobuySettingBinding
import mobi.renvitec.widget.textview.MTCompatButton

/**
 * 自动购买
 */
class AutoBuySettingActivity : BasePageActivity() {

    val viewModel: AutoSettingListViewModel by viewModels()

    lateinit var binding: ActivityAutobuySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAutobuySettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val cancelAction = viewModel.cancelAction
        // WhileSubscribed(5000) keeps the upstream running for five seconds after the last
        // collector stops, so a shorter pause does not restart it; null is the value held before
        // the first response arrives.
        val resultList = viewModel.autoSettingListStream.stateIn(
            viewModel.viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )
        val refreshAction = viewModel.refreshTrigger

        StatusBarInsetHelper.applyTopPadding(binding.navBarWrapper)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter =
            BaseBinderAdapter<AutoBuyResponse.AutoBuyItem>(R.layout.yf) { _, data, view, _ ->
                // Item views are looked up the way the item's view binding would
                val cancelButton = ViewBindings.findChildViewById<MTCompatButton>(view, R.id.ql)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ql))
                val itemImage = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.a2d)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.a2d))
                val itemTitle = ViewBindings.findChildViewById<TextView>(view, R.id.cbc)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cbc))
                val itemRoot = view as ConstraintLayout
                itemImage.setImageURI(data.imageUrl)
                itemTitle.text = data.title
                // The row passes only the item's id to the view model's cancel action; the adapter
                // itself is not changed here.
                cancelButton.setOnClickListener { cancelAction(data.id) }
                itemRoot.setOnClickListener { Router.openUrl(this@AutoBuySettingActivity, data.clickUrl) }
            }
        binding.recyclerView.adapter = adapter

        // Collection pauses while the activity is not resumed, so responses are applied only while
        // it is in the foreground; a failed response leaves the previous rows in the adapter and
        // only reveals bki.
        lifecycleScope.launchWhenResumed {
            resultList.collect { response ->
                if (response == null) return@collect
                if (!ApiRequests.isSuccessResponse(response)) {
                    binding.root.findViewById<View>(R.id.bki).isVisible = true
                    return@collect
                }
                binding.root.findViewById<View>(R.id.bki).isVisible = false
                // An empty list shows bkm and clears the adapter.
                if (response.datas.isEmpty()) {
                    binding.root.findViewById<View>(R.id.bkm).isVisible = true
                    adapter.setData(response.datas)
                } else {
                    binding.root.findViewById<View>(R.id.bkm).isVisible = false
                    adapter.setData(response.datas)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // The trigger carries no data: each emission just redraws the current rows, and this
            // collector starts at creation instead of waiting for resume.
            refreshAction.flow.collect {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
