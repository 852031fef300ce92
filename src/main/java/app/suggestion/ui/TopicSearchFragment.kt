/*
 * Shows a full-screen, bottom-anchored dialog for picking a topic, with three tag panels (the
 * user's own topics, hot topics and past searches) inside a scroll view that is swapped for a
 * paged result list once a search starts. Network replies and stored history are written into
 * LiveData on the activity-scoped TopicEditViewModel, and observers registered in onViewCreated
 * push each list into its tag adapter. searchTopic resets the result adapter, records the keyword
 * and picks an endpoint by editingIndex, and handleSearchResult drops any reply whose keyword is
 * no longer current. Choices go through viewModel.selectTopic, and the fragment reacts to
 * selectedTopic and dismissEvent coming back from the view model.
 */
package app.suggestion.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import belnotra.BasePageActivity.BackPressHandler
import app.buffer.CollectionUtils2
import app.dialog2.BaseFragmentDialog
import app.feed.model.TagListResponse
import app.feed.model.TagListResponse.TagItem as TagModel
import app.feed.model.TopicListResponse
import app.feed.model.TopicListResponse.TopicItem as TopicModel
import app.feed.ComposedAdapter
import app.search.adapters.LoadingAdapter
import app.search.adapters.NoFilterArrayAdapter
import app.search.adapters.PlaceholderItemAdapter
import app.ui.popup.ToastCompat
import app.topic.TopicCommunityTypeHolder
import app.topicsearch.TopicApi
import app.util2.ApiRequests
import app.util2.AppContext
import app.util2.ScreenUtils
import callback2.TopicEditViewModel
import com.toon.novel.ease.R
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.widget.recylerview.EndlessRecyclerView
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView
import mobi.renvitec.widget.textview.ThemeTextView
import androidx.collection.ArrayMap as ParamMap

class TopicSearchFragment : BaseFragmentDialog(), BackPressHandler {

    /**
     * Stretches the dialog window to match the parent in both directions, so the dialog fills the
     * screen.
     */
    override fun applyWindowLayout() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Because it is scoped to the host activity, this instance and its LiveData are shared with
     * the activity and with any other fragment that asks for the same type.
     */
    val viewModel: TopicEditViewModel by activityViewModels()

    /**
     * Set in onAttach, which runs before onCreateDialog and onViewCreated read it.
     */
    private lateinit var hostActivity: Activity
    lateinit var searchEditText: ThemeAutoCompleteTextView
    var resultList: EndlessRecyclerView? = null
    var resultAdapter: ComposedAdapter? = null
    private var suggestionAdapter: NoFilterArrayAdapter<String>? = null
    /**
     * The keyword of the latest searchTopic call; handleSearchResult compares replies against it,
     * and the endless loader searches it again.
     */
    private var keyword: String? = null
    private var clearHistoryButton: ThemeTextView? = null
    private var historyTags: TagFlowLayout? = null
    private var historyTagAdapter: TagFlowLayout.Adapter<String>? = null
    private var recommendTagAdapter: TagFlowLayout.Adapter<TagModel>? = null
    private var recommendTags: TagFlowLayout? = null
    private var recommendTitleView: ThemeTextView? = null
    private var historyContainer: ViewGroup? = null
    private var userTopicTagAdapter: TagFlowLayout.Adapter<TopicModel>? = null
    private var userTopicTags: TagFlowLayout? = null
    private var userTopicsContainer: ViewGroup? = null
    private var hotTitleView: ThemeTextView? = null
    private var topicScrollView: ScrollView? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostActivity = activity
    }

    /**
     * While results are showing, Back empties the search field instead of closing; otherwise it
     * closes the dialog.
     */
    override fun onBackPressed() {
        if (resultList?.visibility == View.VISIBLE) {
            if(resultList?.visibility == View.VISIBLE)
                searchEditText.setText("")
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int = R.layout.wp

    /**
     * The dialog closes on a tap outside, sits at the bottom of the screen and uses its own window
     * animation style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(hostActivity, R.style.hv)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(-0x1))
        dialog.window?.setWindowAnimations(R.style.hw)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wp, container, false)
    }

    override fun bindView(v: View) {}
    /**
     * Saves whatever history the view model holds when the view is torn down, so additions and
     * clears made during the session are stored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TopicCommunityTypeHolder.save(viewModel.searchHistory.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.bfw)!!.setText(R.string.be8)
        val closeBtn: ThemeTextView = view.findViewById<ThemeTextView>(R.id.bf5)!!
        closeBtn.setOnClickListener { dismissAllowingStateLoss() }
        // Keeps the soft keyboard hidden on the host activity's window.
        hostActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        topicScrollView = view.findViewById<ScrollView>(R.id.cem)
        hotTitleView = view.findViewById<ThemeTextView>(R.id.bbt)
        userTopicTags = view.findViewById<TagFlowLayout>(R.id.bbs)
        userTopicsContainer = view.findViewById<ViewGroup>(R.id.bbo)
        historyContainer = view.findViewById<ViewGroup>(R.id.anf)
        recommendTitleView = view.findViewById<ThemeTextView>(R.id.bns)
        recommendTags = view.findViewById<TagFlowLayout>(R.id.bnr)
        val historyTitleView: ThemeTextView = view.findViewById<ThemeTextView>(R.id.bzk)!!
        historyTags = view.findViewById<TagFlowLayout>(R.id.bzj)
        resultList = view.findViewById<EndlessRecyclerView>(R.id.bzo)
        clearHistoryButton = view.findViewById<ThemeTextView>(R.id.bzi)
        searchEditText = view.findViewById<ThemeAutoCompleteTextView>(R.id.bzh)
        searchEditText.setBackground(null)
        searchEditText.setAdapter(suggestionAdapter)
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        // Clearing assigns a new empty list; the searchHistory observer then refreshes the tags
        // and hides the history block.
        clearHistoryButton?.setOnClickListener { viewModel.searchHistory.value = ArrayList() }
        // Each tag adapter starts from the current LiveData value, or an empty list, and the
        // observers below replace that data when requests finish.
        val resultTagAdapter = ResultTagAdapter(viewModel.userTopics.value ?: emptyList())
        userTopicTagAdapter = resultTagAdapter
        userTopicTags?.adapter = resultTagAdapter
        val suggestionTagAdapter = SuggestionTagAdapter(viewModel.hotTopics.value ?: emptyList())
        recommendTagAdapter = suggestionTagAdapter
        recommendTags?.adapter = suggestionTagAdapter
        val keywordTagAdapter = KeywordTagAdapter(viewModel.searchHistory.value ?: emptyList())
        historyTagAdapter = keywordTagAdapter
        historyTags?.adapter = keywordTagAdapter
        // A tap on one of the user's own topics selects it directly, without a search.
        userTopicTags?.setOnTagItemClickListener(TagFlowLayout.OnTagItemClickListener { adapter, position ->
            viewModel.selectTopic(adapter.getItem(position) as TopicModel)
        })
        // A tap on a history tag runs a full search for that text.
        historyTags?.setOnTagItemClickListener(TagFlowLayout.OnTagItemClickListener { adapter, position ->
            searchTopic(adapter.getItem(position).toString())
        })
        // A hot tag is looked up by name; SearchResultCallback selects an exact published match or
        // else puts the name into the search field.
        recommendTags?.setOnTagItemClickListener(TagFlowLayout.OnTagItemClickListener { adapter, position ->
            val name = (adapter.getItem(position) as TagModel).name
            TopicApi.searchTopics(name, SearchResultCallback(name))
        })
        // Dropdown source for the search field, replacing whatever adapter was set on it earlier.
        val arrayAdapter = NoFilterArrayAdapter<String>(hostActivity, R.layout.ak0)
        suggestionAdapter = arrayAdapter
        arrayAdapter.setNotifyOnChange(true)
        searchEditText.setAdapter(arrayAdapter)
        val safeLinearLayoutManager = SafeLinearLayoutManager(hostActivity)
        resultList?.setLayoutManager(safeLinearLayoutManager)
        // Further pages reuse the current keyword and go through SearchResultCallback rather than
        // handleSearchResult.
        resultList?.setEndlessLoader { TopicApi.searchTopics(keyword, SearchResultCallback(keyword)) }
        val composedAdapter = ComposedAdapter()
        resultAdapter = composedAdapter
        resultList?.setAdapter(composedAdapter)
        // Starts loading more when the user is within half a screen of the end, e.g. 960 px on a
        // 1920 px tall screen, or one item from the last position.
        val y: Int = ScreenUtils.getScreenHeightWithContext(hostActivity)
        resultList?.setPreLoadMorePixelOffset(y / 2)
        resultList?.setPreLoadMorePositionOffset(1)
        // Focus is requested 200 ms later rather than at once.
        searchEditText.postDelayed({ searchEditText.requestFocus() }, 200L)
        searchEditText.setDrawableClickListener { searchEditText.setText("") }
        // Load the stored search history into the view model
        var history = viewModel.searchHistory.value
        // postValue hands the stored list to the main thread, so the load callback may run on any
        // thread.
        TopicCommunityTypeHolder.load { stored ->
            history = stored
            viewModel.searchHistory.postValue(history)
        }
        // Hot topics are filtered by community_type, sent as editingIndex in text; only a
        // successful reply updates hotTopics.
        ApiRequests.getJson("/api/post/hotTopics", ParamMap<String, String>().also { it.put("community_type", viewModel.editingIndex.toString()) }, ApiRequests.ResponseListener<TagListResponse> { result, _, _ ->
            if (ApiRequests.isSuccessResponse(result)) viewModel.hotTopics.value = result?.data
        }, TagListResponse::class.java)
        ApiRequests.getJson("/api/topic/userCreateList", null, ApiRequests.ResponseListener<TopicListResponse> { result, _, _ ->
            if (ApiRequests.isSuccessResponse(result)) viewModel.userTopics.value = result?.data
        }, TopicListResponse::class.java)
        // A topic submitted from the result list comes back here once the server has answered.
        viewModel.selectedTopic.observe(viewLifecycleOwner) { topic: TopicModel? ->
            searchEditText.setText(topic?.name)
            // The toast uses the application context, a custom centred layout and the long
            // duration.
            val context = AppContext.getContext()
            val toast = ToastCompat(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            val toastView = LayoutInflater.from(context).inflate(R.layout.fq, null)
            toastView.findViewById<TextView>(R.id.zm)!!.setText(R.string.be1)
            toast.setDuration(Toast.LENGTH_LONG)
            toast.setView(toastView)
            toast.show()
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        // The title is shown on every update, and the container is hidden when the adapter holds
        // no topics.
        viewModel.userTopics.observe(viewLifecycleOwner) { topics ->
            hotTitleView?.setVisibility(View.VISIBLE)
            userTopicTagAdapter?.setData(topics)
            userTopicTagAdapter?.getCount()
            userTopicsContainer?.setVisibility(if (userTopicTagAdapter?.getCount() == 0) View.GONE else View.VISIBLE)
        }
        // An empty or missing list is ignored, so the title stays in whatever state it had and the
        // old tags remain.
        viewModel.hotTopics.observe(viewLifecycleOwner) { recommendTopics ->
            if (CollectionUtils2.isNotEmpty(recommendTopics)) {
                recommendTitleView?.setVisibility(View.VISIBLE)
                recommendTagAdapter?.setData(recommendTopics)
            }
        }
        viewModel.searchHistory.observe(viewLifecycleOwner) { strings ->
            historyTagAdapter?.setData(strings)
            historyTagAdapter?.getCount()
            historyContainer?.setVisibility(if (historyTagAdapter?.getCount() == 0) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Resets the result list before each new query: clears the topics, drops any loading header
     * and adds the placeholder footer only if none is present, so repeated calls never stack
     * footers.
     */
    fun searchTopic(keyword: String?) {
        resultAdapter?.setTopics(null)
        val adapter = resultAdapter
        if (adapter != null) {
            if (adapter.headerAdapter != null) {
                adapter.removeHeader()
                adapter.headerAdapter = null
            }
            if (adapter.footerAdapter == null) adapter.addAdapter(PlaceholderItemAdapter().also { adapter.footerAdapter = it })
        }
        this.keyword = keyword
        setResultsVisible(true)
        // editingIndex 0 uses TopicApi; any other value calls the independent community search
        // with that index as community_type, e.g. 3 sends "3".
        if (viewModel.editingIndex == 0) TopicApi.searchTopics(keyword, ApiRequests.ResponseListener<TopicListResponse> { result, _, _ ->
            handleSearchResult(keyword, result)
        }) else {
            val communityType = viewModel.editingIndex
            val params = ParamMap<String, String?>()
            params.put("keyword", keyword)
            params.put("community_type", communityType.toString())
            ApiRequests.getJson("/api/post/IndependentCommunityTopicSearch", params, ApiRequests.ResponseListener<TopicListResponse> { result, _, _ ->
                handleSearchResult(keyword, result)
            }, TopicListResponse::class.java)
        }
    }

    /**
     * Replies are ignored once the results are hidden or a newer search has changed the keyword;
     * searching "cat" and then "cats" discards the late reply for "cat".
     */
    fun handleSearchResult(keyword: String?, result: TopicListResponse?) {
        if (resultList?.visibility == View.VISIBLE && keyword == this.keyword) {
            if (result?.data != null) {
                var hasMatch = false
                // The comparison is exact and case-sensitive, and the loop scans every item.
                for (topic in result.data) {
                    if (topic.name == keyword) {
                        hasMatch = true
                    }
                }
                // Offer the keyword itself as a topic when no result has that name
                if (!hasMatch) {
                    // The added item is placed first with status 2; for "rain" with results
                    // "rainy" and "raincoat" the list becomes "rain", "rainy", "raincoat".
                    val topicItem = TopicModel()
                    topicItem.name = keyword
                    topicItem.status = 2
                    result.data.add(0, topicItem)
                }
            }
            // A non-null data list always arrives here non-empty because of the insertion above,
            // so the else branch runs only when the reply or its data is null.
            if (result != null && CollectionUtils2.isNotEmpty(result.data)) {
                resultAdapter?.setTopics(result.data)
                resultList?.scrollToPosition(0)
                resultAdapter?.removeFooter()
            } else {
                val adapter = resultAdapter
                if (adapter != null) {
                    adapter.removeFooter()
                    // The loading header is added at most once, tracked through headerAdapter,
                    // which searchTopic clears on the next query.
                    if (adapter.headerAdapter == null) {
                        adapter.addAdapter(LoadingAdapter().also { adapter.headerAdapter = it })
                    }
                }
            }
        }
    }

    /**
     * The result list and the topic scroll view are shown one at a time; the suggestion dropdown
     * is closed when results appear.
     */
    fun setResultsVisible(visible: Boolean) {
        if (visible) searchEditText.dismissDropDown()
        resultList?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        topicScrollView?.setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    /**
     * Handles replies for hot-tag taps and paged loads by keyword: on success it selects the first
     * topic whose name matches exactly and whose status is 1, which excludes the status-2 item
     * made in handleSearchResult.
     */
    inner class SearchResultCallback(private val keyword: String?) : ApiRequests.ResponseListener<TopicListResponse> {
        override fun onResponse(result: TopicListResponse?, code: Int, headers: Map<String, List<String>>?) {
            if (ApiRequests.isSuccessResponse(result)) {
                val topic = result?.data?.firstOrNull { it.name == keyword && it.status == 1 }
                if (topic != null) {
                    viewModel.selectTopic(topic)
                    return
                }
            }
            // Reached on a failed reply or when no item qualifies, and leaves the keyword in the
            // search field.
            searchEditText.setText(keyword)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
