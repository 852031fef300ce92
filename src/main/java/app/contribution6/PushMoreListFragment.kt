/*
 * Shows a list of push-update entries, with a view model shared with the host activity.
 * onCreateView binds the required views by hand. onViewCreated sets up the list and routes the
 * view model's info, loading, error and empty states to their handlers. Every onResume shows the
 * loading view and builds a fresh GET for the list, whose listeners report into the same view
 * model, so results reach the screen through those observers.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.PushListResponse
import app.adapter.BaseBinderAdapter
import app.comment.BaseFragment
import app.common.CommonUtils
import app.contribution3.ApiResultListener
import app.contribution3.ReviewStateViewModel
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.StatusBarInsetHelper
import callbacks.ResponseHandler
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentPushmoreListBinding
import mobi.renvitec.widget.nav.NavBarWrapper

class PushMoreListFragment : BaseFragment() {

    val viewModel: ReviewStateViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; onViewCreated and the observers read it, so it must not be touched
     * before the view exists.
     */
    lateinit var binding: FragmentPushmoreListBinding

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.vm, container, false)
        // missingId tracks the view being checked, so the exception names the first absent one, in
        // the order nav bar, title, list.
        var missingId = R.id.ld
        val navBar = CommonUtils.findChildViewById(view, R.id.ld) as NavBarWrapper?
        if (navBar != null) {
            missingId = R.id.akv
            val titleView = CommonUtils.findChildViewById(view, R.id.akv) as TextView?
            if (titleView != null) {
                missingId = R.id.bvj
                val recyclerView = CommonUtils.findChildViewById(view, R.id.bvj) as RecyclerView?
                if (recyclerView != null) {
                    binding = FragmentPushmoreListBinding(view as LinearLayout, navBar, titleView, recyclerView)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Turns on the loading view, R.id.bkk, through the emptyState observer before the request
        // is built.
        viewModel.emptyState.value = true
        // The list is requested again on every resume, not only the first time the screen is
        // shown.
        val request = RequestBuilder.Options()
            .execute("GET", "/api/fictions/pushUpdateList", PushListResponse::class.java)
        // The success and response listeners are set on the returned request object and both feed
        // the shared view model; the casts are unchecked.
        @Suppress("UNCHECKED_CAST")
        request.successListener = ApiResultListener(viewModel, 0) as RequestBuilder.ItemListener<PushListResponse>
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResponseHandler(viewModel, 2) as ApiRequests.ResponseListener<PushListResponse>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarInsetHelper.applyTopInset(binding.navBar)
        // Back finishes the whole host activity.
        binding.navBar.back.setOnClickListener { activity?.finish() }

        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(binding.recyclerView))
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Every row uses layout R.layout.a92 and is bound by PushMoreItemBinder, which receives
        // this binding and this fragment.
        binding.recyclerView.adapter = BaseBinderAdapter(R.layout.a92, PushMoreItemBinder(binding, this))
        viewModel.infoLiveData.observe(viewLifecycleOwner, PushMoreDataUpdater(this))
        viewModel.loadingState.observe(viewLifecycleOwner, PageLoadErrorToggle(this))
        viewModel.errorState.observe(viewLifecycleOwner, NoDataLayoutToggle(this))
        viewModel.emptyState.observe(viewLifecycleOwner){visible->
            val pageLoading = binding.root.findViewById<View>(R.id.bkk)
            pageLoading.visibility = if(visible) View.VISIBLE else View.GONE
        }
    }
}
