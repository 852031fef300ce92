/*
 * Builds the community search page: it inflates its layout, binds each required child view by hand
 * into a ContributionFormBinding, and wires the search input, cancel button, result pager and
 * tabs. It shares the activity-scoped SearchViewModel, where keywordLiveData holds the current
 * query and keywordListLiveData holds the search history. The keyword decides whether the result
 * container is shown. search() sets the keyword and can prepend it to the history, and
 * clearSearchInput() resets both the input and the keyword. History is read from the cache under
 * "renvitec.community.searchKey" when the view is created and uploaded under the same key in
 * onDestroy.
 */
package renvitec.function.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ContentPagerAdapter
import app.cache4.CacheAccess
import app.callback3.MultiCallbackHandler
import app.callbacks2.CallbackAdapter
import app.dialog4.setDebouncedClickListener
import app.history2.HistoryCallback
import app.history2.HistoryUploader
import app.observer.MultiClickListener
import app.observer.SearchKeyListener
import androidx.core.view.isVisible
import app.observer.SearchResultCallback
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView
import mobi.renvitec.widget.textview.ThemeTextView
import search.SearchViewModel
import ui.binding.ContributionFormBinding

class CommunitySearchFragment : Fragment() {
    /**
     * Scoped to the host activity, so the keyword and history outlive this fragment's view and are
     * visible to anything else in the activity that asks for a SearchViewModel.
     */
    val viewModel by activityViewModels<SearchViewModel>()

    /**
     * Assigned only on the success path of onCreateView, so onViewCreated, search() and
     * clearSearchInput() all rely on the view having been created first.
     */
    lateinit var binding: ContributionFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sm, container, false)
        // Bind the child views; the id of the first missing one is reported
        var missingId = R.id.qo
        // Each lookup runs only if the one before it succeeded, and missingId is updated just
        // before each lookup; for example, if qo is found but b8b is not, the exception names b8b.
        val cancelTv = ViewBindings.findChildViewById(view, R.id.qo) as ThemeTextView?
        if (cancelTv != null) {
            missingId = R.id.b8b
            val linearLayout = ViewBindings.findChildViewById(view, R.id.b8b) as ThemeLinearLayout?
            if (linearLayout != null) {
                missingId = R.id.bzh
                val searchEt = ViewBindings.findChildViewById(view, R.id.bzh) as ThemeAutoCompleteTextView?
                if (searchEt != null) {
                    missingId = R.id.bzi
                    val textView = ViewBindings.findChildViewById(view, R.id.bzi) as ThemeTextView?
                    if (textView != null) {
                        missingId = R.id.bzj
                        val tagFlowLayout = ViewBindings.findChildViewById(view, R.id.bzj) as TagFlowLayout?
                        if (tagFlowLayout != null) {
                            missingId = R.id.bzk
                            val textView2 = ViewBindings.findChildViewById(view, R.id.bzk) as ThemeTextView?
                            if (textView2 != null) {
                                missingId = R.id.bzm
                                val containerLayout = ViewBindings.findChildViewById(view, R.id.bzm) as LinearLayout?
                                if (containerLayout != null) {
                                    missingId = R.id.c99
                                    val tabLayout = ViewBindings.findChildViewById(view, R.id.c99) as ThemeTabLayout?
                                    if (tabLayout != null) {
                                        missingId = R.id.d3r
                                        val viewPager = ViewBindings.findChildViewById(view, R.id.d3r) as ViewPager2?
                                        if (viewPager != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's root element must be one or this line
                                            // throws ClassCastException.
                                            binding = ContributionFormBinding(
                                                view as ConstraintLayout, cancelTv, linearLayout, searchEt, textView,
                                                tagFlowLayout, textView2, containerLayout, tabLayout, viewPager
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the message identify
        // the missing view; the fragment cannot continue without a binding, so it throws instead
        // of returning.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The whole history list is uploaded, not the current keyword; it may be null if the list
        // was never set.
        val lastKeyword = viewModel.keywordListLiveData.value
        HistoryUploader.upload(lastKeyword, "renvitec.community.searchKey")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe keyword changes from the ViewModel
        viewModel.keywordLiveData.observe(requireActivity()) { keyword ->
            // The results show while there is a keyword; a cleared one goes back to the history,
            // so the cancel button then closes the page.
            binding.containerLayout.isVisible = !keyword.isNullOrEmpty()
        }
        // 搜索【取消】按钮
        // Cancel button
        binding.textPrimary.setDebouncedClickListener(MultiClickListener(binding, this, 0))
        binding.searchInput.setDrawableClickListener(MultiCallbackHandler(this, 2))
        binding.searchInput.setOnKeyListener(SearchKeyListener(binding, this))
        // pageType is taken from the shared view model before the pager lays out its first page.
        binding.viewPager.adapter = ContentPagerAdapter(this).also {
            it.pageType = viewModel.pageIndex
        }
        // Load search history
        CacheAccess.getInstance().get("renvitec.community.searchKey", HistoryCallback(SearchResultCallback(this, binding, 0)));
        // Only pageIndex 0 gets visible tabs; 1 and 2 hide them, and any other value leaves the
        // tab layout as the XML declares it and attaches no mediator.
        when (viewModel.pageIndex) {
            DEFAULT_TAB -> {
                binding.tabLayout.visibility = View.VISIBLE
                // The mediator is attached after the pager's adapter is set, because
                // TabLayoutMediator.attach() throws if the ViewPager2 has no adapter.
                TabLayoutMediator(binding.tabLayout, binding.viewPager, CallbackAdapter(this, 4)).attach()
            }
            1,2 -> {
                binding.tabLayout.visibility = View.GONE
            }
        }
    }

    /** Searches [keyword]; with [addToHistory] it goes to the front of the history unless already there. */
    fun search(keyword: String, addToHistory: Boolean) {
        // The keyword is set whether or not the history changes, so the keyword observer shows the
        // result container on every search.
        viewModel.keywordLiveData.value = keyword
        val history = viewModel.keywordListLiveData.value.orEmpty()
        // The duplicate check uses equals, and nothing trims the list here; for example, with
        // history ["a","b"], search("b", true) leaves it unchanged and search("c", true) makes it
        // ["c","a","b"].
        if (addToHistory && !history.contains(keyword)) {
            viewModel.keywordListLiveData.value = listOf(keyword) + history
        }
    }

    // 清空输入框
    // Clear keyword
    fun clearSearchInput() {
        // Clearing the text and nulling the keyword together make the keyword observer hide the
        // results, because null counts as empty in isNullOrEmpty.
        binding.searchInput.setText("")
        viewModel.keywordLiveData.value = null
    }

    companion object {
        /**
         * Matches the pageIndex value for which onViewCreated shows the tab layout.
         */
        const val DEFAULT_TAB = 0
    }
}
