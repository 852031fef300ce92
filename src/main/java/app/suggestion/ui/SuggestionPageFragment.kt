/*
 * Lists the suggestion items passed under KEY_SUGGESTION_ITEMS through SuggestionAdapter. onAttach
 * reads the items and onViewCreated binds them to a new adapter.
 */
package app.suggestion.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.SuggestionAdapter
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.home.suggestion2.SuggestionResponse

class SuggestionPageFragment : BaseFragment() {

    private lateinit var suggestionItems: List<SuggestionResponse.SuggestionItem>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A plain cast: a missing argument or one that is not an ArrayList throws here, and no
        // empty fallback is used.
        suggestionItems = arguments?.getSerializable("KEY_SUGGESTION_ITEMS") as ArrayList<SuggestionResponse.SuggestionItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.uv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if layout uv has no bx_ RecyclerView.
        val recyclerView = view.findViewById<RecyclerView>(R.id.bx_)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        recyclerView.adapter = SuggestionAdapter(suggestionItems)
    }
}
