/*
 * Shows an appendable vertical list of works whose view model is shared with the host activity.
 * The view is inflated once into a lazily built binding. onViewCreated wires the list, the retry
 * tap and the observers, then asks for the first page. Each delivered page is added to the
 * adapter, the loading overlay follows the loading flag, and errors and the end-of-list state go
 * to a load-more controller that calls the same fetchWorks as the retry tap.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.ArticlePage
import app.comment.BaseFragment
import app.common.CommonUtils
import app.contribution3.FirstWorkListViewModel
import app.util2.StatusBarInsetHelper
import com.toon.novel.ease.R
import loadmore.LoadingController
import loadmore.LoadingControllerFactory
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorFirstWorksBinding
import mobi.renvitec.widget.databinding.LayoutLoadingBinding
import mobi.renvitec.widget.databinding.PageLoadErrorBinding
import mobi.renvitec.widget.nav.NavBarWrapper

class AuthorFirstWorksFragment : BaseFragment() {
    /**
     * Built on first access and then kept for the fragment's lifetime, so any later onCreateView
     * returns the same root view. Required children are looked up in a fixed order, and missingId
     * holds the id being checked. The exception therefore names the first one absent; for example,
     * a missing list names R.id.bvx.
     */
    val binding: FragmentAuthorFirstWorksBinding by lazy {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.s7, null)
        var missingId = R.id.b1e
        val errorView = CommonUtils.findChildViewById(view, R.id.b1e)
        if (errorView != null) {
            val pageLoadError = PageLoadErrorBinding.bind(errorView)
            missingId = R.id.b1x
            val loadingView = CommonUtils.findChildViewById(view, R.id.b1x)
            if (loadingView != null) {
                val loadingLayout = loadingView as ConstraintLayout
                // The same ConstraintLayout is passed both as the loading binding's root and as
                // its layout field.
                val loading = LayoutLoadingBinding(loadingLayout, loadingLayout)
                missingId = R.id.bf2
                val navBar = CommonUtils.findChildViewById(view, R.id.bf2) as NavBarWrapper?
                if (navBar != null) {
                    missingId = R.id.bvx
                    val recyclerView = CommonUtils.findChildViewById(view, R.id.bvx) as RecyclerView?
                    if (recyclerView != null) {
                        return@lazy FragmentAuthorFirstWorksBinding(
                            view as RelativeLayout, pageLoadError, loading, navBar, recyclerView
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    val viewModel: FirstWorkListViewModel by activityViewModels()

    /**
     * Lives on the fragment, like the adapter, so both survive view recreation and stay in step
     * with each other.
     */
    private var lastAppendedPage: Any? = null

    /**
     * Rows whose items are ArticlePage.Article are created as NewWorksViewHolder, with the parent
     * cast to ViewGroup.
     */
    private val adapter by lazy {
        ContributionAdapter().apply {
            CommonUtils.registerCreator(this, ArticlePage.Article::class.java) { parent ->
                NewWorksViewHolder(parent as ViewGroup)
            }
        }
    }

    /**
     * Created only on first use, which here is the first errorMessage or hasMore delivery;
     * building it attaches the controller to the list. Its load-more callback requests the next
     * page through fetchWorks, with auto-loading switched on and R.layout.alr as its layout.
     */
    val loadingHolder by lazy {
        val builder = LoadingControllerFactory.create(adapter)
        val config = builder.controller
        config.loadMoreListener = LoadingController.LoadMoreListener { viewModel.fetchWorks() }
        config.autoLoad = true
        config.layoutRes = R.layout.alr
        builder.attach(binding.recyclerView)
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarInsetHelper.applyTopInset(binding.navBar)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.pageLoadError.errorLayout.setOnClickListener { viewModel.fetchWorks() }

        // Each new fetched page is appended after the earlier ones; a redelivered page is skipped.
        viewModel.works.observe(viewLifecycleOwner) { articles ->
            if (articles === lastAppendedPage) return@observe
            // Identity, not equality, decides: a new page object with equal contents is still
            // appended.
            lastAppendedPage = articles
            adapter.appendItems(articles)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.loading.root.visibility = View.VISIBLE
            } else {
                binding.loading.root.visibility = View.GONE
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            loadingHolder.showError(message)
        }
        // Anything but true, including null, marks the list as ended: false or null gives
        // showEnd(true).
        viewModel.hasMore.observe(viewLifecycleOwner) { hasMore ->
            loadingHolder.showEnd(hasMore != true)
        }
        // Starts the first page load each time the view is created.
        viewModel.fetchWorks()

    }
}
