/*
 * Runs a full-screen dialog for picking a topic, with a list of category titles, the chosen
 * category's topics, and a search box with its results. bindView finds the views and attaches
 * adapters whose listener classes call back into this dialog through its public fields and view
 * models. onViewCreated then observes SelectTopicViewModel's LiveData to fill the adapters and
 * toggle the loading views, and last launches initTopicData. A picked topic goes back through the
 * activity-scoped TopicEditViewModel. The observers use the lateinit views and adapters, so
 * bindView must have set them first.
 */
package app.ui.topic

import app.topic.TopicCommunityTypeHolder
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.HotTopicAdapter
import app.adapter2.TopicAdapter
import app.adapter2.TopicCategoryAdapter
import callback2.TopicEditViewModel
import app.dialog2.BaseFragmentDialog
import app.settings2.ClickDispatcher
import app.coroutine.launchUi
import app.core.ViewUtils
import app.ui.popup.ToastCompat
import app.topic.select.initTopicData
import app.topic.select.SelectTopicViewModel
import app.topic.select.ViewModelFactories
import com.luck.picture.lib.camera.view.SharedClickListener
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

class TopicSelectDialog : BaseFragmentDialog() {
    /**
     * All of these are set in bindView, and the listener classes read etSearchTopic and deleteView
     * directly. Reading any of them before bindView throws UninitializedPropertyAccessException.
     */
    lateinit var etSearchTopic: EditText
    lateinit var searchTopicLayout: View
    lateinit var rvTopicCategoryTitle: RecyclerView
    lateinit var deleteView: View
    lateinit var rvTopicCategoryContent: RecyclerView
    lateinit var contentLoadingView: View
    lateinit var rvSearchTopic: RecyclerView
    lateinit var searchLoadingView: View
    lateinit var loadingView: View

    lateinit var categoryTitleAdapter: TopicCategoryAdapter
    lateinit var categoryContentAdapter: HotTopicAdapter
    lateinit var searchAdapter: TopicAdapter

    /**
     * This model is shared with the host activity, so a topic written to selectedTopics2 is still
     * there after the dialog closes. topicViewModel belongs to this dialog and is built by
     * ViewModelFactories.factory.
     */
    val activityViewModel by activityViewModels<TopicEditViewModel>()
    val topicViewModel by viewModels<SelectTopicViewModel>(factoryProducer = { ViewModelFactories.factory })

    override fun getLayoutId(): Int {
        return R.layout.w_
    }

    override fun bindView(contentView: View) {
        contentView.findViewById<NavBarWrapper>(R.id.bfz)
            .setClickListenerById(1, SharedClickListener(this, 15))

        etSearchTopic = contentView.findViewById<EditText>(R.id.ac0)!!
        etSearchTopic.setOnEditorActionListener(SearchEditorActionListener(this))

        searchTopicLayout = contentView.findViewById<View>(R.id.b8d)!!
        searchTopicLayout.setOnClickListener(ClickDispatcher(this, 21))

        rvTopicCategoryTitle = contentView.findViewById<RecyclerView>(R.id.by0)!!
        rvTopicCategoryTitle.layoutManager = LinearLayoutManager(context)
        categoryTitleAdapter = TopicCategoryAdapter(TopicDeleteCallback(this))
        rvTopicCategoryTitle.adapter = categoryTitleAdapter

        deleteView = contentView.findViewById<View>(R.id.ct1)!!
        // Clears the stored topic-search keywords and the history shown from them.
        deleteView.setOnClickListener {
            TopicCommunityTypeHolder.save(emptyList())
            // Setting this to null drops the history list cached in the view model.
            topicViewModel.searchHistoryTopics = null
        }

        rvTopicCategoryContent = contentView.findViewById<RecyclerView>(R.id.bxz)!!
        rvTopicCategoryContent.layoutManager = LinearLayoutManager(context)
        categoryContentAdapter = HotTopicAdapter(TopicPickCallback(this))
        rvTopicCategoryContent.adapter = categoryContentAdapter

        contentLoadingView = contentView.findViewById<View>(R.id.cer)!!

        // Starts in whatever visibility the layout gives it and is made visible by the first
        // non-null search result.
        rvSearchTopic = contentView.findViewById<RecyclerView>(R.id.bxp)!!
        rvSearchTopic.layoutManager = LinearLayoutManager(context)
        searchAdapter = TopicAdapter(SearchTopicCallback(this))
        rvSearchTopic.adapter = searchAdapter

        searchLoadingView = contentView.findViewById<View>(R.id.c02)!!
        loadingView = contentView.findViewById<View>(R.id.b92)!!
    }

    override fun applyWindowLayout() {
        // Makes the dialog fill the window in both directions. If the dialog or its window is
        // null, nothing happens.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topicViewModel.loadingStateLive.observe(viewLifecycleOwner) { loading ->
            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // The category titles and the chosen category's topics replace the adapters' items.
        topicViewModel.topicItemsLive.observe(viewLifecycleOwner) { items ->
            categoryTitleAdapter.items.clear()
            // Clearing and refilling changes the adapter's own list in place. notifyDataSetChanged
            // then redraws every row, because no diff is computed.
            categoryTitleAdapter.items.addAll(items)
            categoryTitleAdapter.notifyDataSetChanged()
        }

        topicViewModel.topicListStateLive.observe(viewLifecycleOwner) { topics ->
            categoryContentAdapter.items.clear()
            categoryContentAdapter.items.addAll(topics)
            categoryContentAdapter.notifyDataSetChanged()
        }

        // searchLoadingView is shown while searchingLive is true and hidden otherwise.
        topicViewModel.searchingLive.observe(viewLifecycleOwner) { searching ->
            searchLoadingView.visibility = if (searching) View.VISIBLE else View.GONE
        }

        // errorState is true while a category's topics are being fetched.
        topicViewModel.errorStateLive.observe(viewLifecycleOwner) { loading ->
            contentLoadingView.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // A null list leaves the results as they are; any other list shows the result list and
        // replaces its items.
        topicViewModel.searchResultsLive.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // Once shown, the results list is never hidden again by this dialog.
                rvSearchTopic.visibility = View.VISIBLE
                searchAdapter.items.clear()
                searchAdapter.items.addAll(list)
                searchAdapter.notifyDataSetChanged()
            }
        }

        // A submitted topic shows the centered confirmation toast; a failed submit shows nothing.
        topicViewModel.refreshingLive.observe(viewLifecycleOwner) { submitted ->
            val ctx = context
            // context is null after the fragment detaches, so a late result shows no toast.
            if (submitted && ctx != null) {
                val toast = ToastCompat(ctx)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val toastView = LayoutInflater.from(ctx).inflate(R.layout.fq, null)
                ViewUtils.showCustomToast(toastView.findViewById<TextView>(R.id.zm), R.string.be1, toast, 1, toastView)
            }
        }

        // The three section labels are resolved here while the fragment is attached, so
        // initTopicData receives plain strings instead of a Context.
        val searchTopicHistoryText = getString(R.string.b5o)
        val userFollowText = getString(R.string.b5n)
        val hotTopicText = getString(R.string.b5p)
        topicViewModel.launchUi(request = {
            initTopicData(topicViewModel, searchTopicHistoryText, userFollowText, hotTopicText)
        })
    }


    companion object {
        /**
         * Each call creates and shows a new dialog tagged with the class name, even if one is
         * already showing.
         */
        fun showIn(manager: FragmentManager) {
            TopicSelectDialog()
                .show(manager, TopicSelectDialog::class.java.name)
        }
    }

}
