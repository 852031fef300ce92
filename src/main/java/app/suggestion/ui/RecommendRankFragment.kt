/*
 * Shows a fixed list of suggestion items from the arguments in a RecyclerView with nested
 * scrolling off, and lets the host ask how tall the content is. onAttach must read the items
 * before onViewCreated gives them to the adapter. The height query uses the measured list once the
 * view exists and an estimate before that.
 */
package app.suggestion.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.IconSizeHolder
import app.feed.TopRankAdapter
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.home.suggestion2.SuggestionResponse
import app.util2.ScreenUtils

class RecommendRankFragment : BaseFragment() {

    /**
     * Null until onViewCreated runs; estimateContentHeight uses this to choose between the
     * measured and the estimated height.
     */
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: TopRankAdapter
    private lateinit var suggestionItems: List<SuggestionResponse.SuggestionItem>

    // Until the list exists, the height is estimated from the number of rows
    fun estimateContentHeight(estimateUnit: Int): Int {
        // The elvis covers the whole sum. With no view, an iconSize of 40 and estimateUnit 3, the
        // result is dpToPx(12) + 3 × dpToPx(52).
        return recyclerView?.computeVerticalScrollRange()
            ?: ScreenUtils.dpToPx(12f) + estimateUnit * ScreenUtils.dpToPx(12f + IconSizeHolder.iconSize)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if KEY_SUGGESTION_ITEMS is missing or is not a List. The element type is not
        // checked by the cast.
        suggestionItems = (arguments?.getSerializable("KEY_SUGGESTION_ITEMS") as? List<SuggestionResponse.SuggestionItem>)
            ?: throw IllegalArgumentException("SuggestionItems list cannot be null.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = TopRankAdapter().apply {
            setItems(suggestionItems)
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.bw_).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(view.context)
            // The name is qualified because inside apply a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@RecommendRankFragment.adapter
        }
    }
}
