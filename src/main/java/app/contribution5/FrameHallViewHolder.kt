/*
 * Shows a tabbed, non-swipeable pager of author card rows inside a suggestion list. Bind builds
 * FrameHallData from the item and stores it on a view model obtained from the activity. It then
 * hands that data to a pager adapter whose pages each host a horizontal list backed by an
 * AuthorCardAdapter, and reattaches the tab mediator. The page-change callback reads the same
 * stored data to log a show event for each item on the newly selected page, with logging gated by
 * an interval controller.
 */
package app.contribution5

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import belnotra.ActivityViewModels
import app.callback3.MultiCallbackHandler
import app.error.ActionIntervalController
import app.home.suggestion.SuggestionHolder
import app.settings2.ViewClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import home.SuggestionItem
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.home.base.databinding.FragmentFrameHollBinding

class FrameHallViewHolder(
    parentView: ViewGroup
) : SuggestionHolder(parentView, R.layout.a4_) {

    /**
     * Null when the context is not a FragmentActivity. In that case the view model is null and
     * bind collapses this item.
     */
    val callerFragment: FragmentActivity? = parentView.getContext() as? FragmentActivity
    /**
     * The view model is looked up on first use, not in the constructor.
     */
    val viewModelLazy: Lazy<FrameHallViewModel?> =
        lazy { callerFragment?.let { ActivityViewModels.getVM(it, FrameHallViewModel::class.java) } }

    private var tabLayout = retrieveChildView(R.id.c99) as TabLayout
    private val viewPager = retrieveChildView(R.id.d4x) as ViewPager2

    var selectedType: SuggestionItem? = null

    private var tabMediator: TabLayoutMediator? = null

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private val actionController = ActionIntervalController(1000, true)
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Logs the items shown on the newly selected page.
                actionController.tryExecute {
                    val snippetList =
                        viewModelLazy.value?.pageData?.getItemsAt(position).orEmpty()
                    snippetList.forEach {
                        CommonSuggestionEventLogger.logShow(it.createLogFields())
                    }
                }
            }
        })
        viewPager.setUserInputEnabled(false)
    }

    override fun bind(typeItem: SuggestionItem) {
        // Skips rebuilding the adapter and mediator for an equal item. The item is recorded only
        // after a view model is found, so a collapsed bind is retried next time.
        if (selectedType == typeItem) return
        val model = viewModelLazy.value
        if (model == null) {
            // Has no effect if the item view has no layout params yet.
            itemView.layoutParams?.height = 0
            return
        }
        selectedType = typeItem
        val pageData = FrameHallData(typeItem)
        // Stored before the adapter is set so the page callback reads this item's data and not the
        // previous one.
        model.pageData = pageData
        val adapter = FrameHallPagerAdapter(pageData)
        viewPager.adapter = adapter
        // The old mediator is detached so it stops syncing tabs. The new one is attached only
        // after the adapter is set, because attach fails on a pager without an adapter.
        tabMediator?.detach()
        // The handler is passed as the tab configuration strategy that fills each tab.
        tabMediator = TabLayoutMediator(tabLayout, viewPager, MultiCallbackHandler(model, 11))
        tabMediator?.attach()
    }

    class FrameHallPagerAdapter(
        private val data: FrameHallData,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // Gives one page per section, or no pages when grouping produced null.
            return data.sections?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NestedListViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as NestedListViewHolder
            val titleSection = data.getHeaderAt(position)
            val containers = data.getItemsAt(position)
            // Each bind replaces the items of the page's own nested adapter.
            holder.authorAdapter.setItems(containers)
            holder.binding.textView.text = titleSection?.description
            // The header may be null when the index fails, and the listener receives it as it is.
            holder.binding.layout.setOnClickListener(ViewClickListener(titleSection, 22))
        }
    }

    class NestedListViewHolder(
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(
        FragmentFrameHollBinding.bind(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.ul, parent, false)
        ).rootView
    ) {
        /**
         * The root passed to the superclass is bound a second time here to keep a binding for
         * later use.
         */
        val binding = FragmentFrameHollBinding.bind(itemView)

        val authorAdapter = AuthorCardAdapter()

        init {
            val ctx = itemView.getContext()
            // The nested list is set up once per holder, and later binds only swap its items.
            binding.recycleView.layoutManager =
                LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            binding.recycleView.adapter = authorAdapter
        }
    }
}
