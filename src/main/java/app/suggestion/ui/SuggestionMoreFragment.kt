/*
 * Lists the suggestion items passed under KEY_DATA through SuggestionDetailAdapter. Missing or
 * wrongly typed arguments give an empty list rather than an error. The items read in onAttach are
 * the ones onViewCreated gives to a new adapter.
 */
package app.suggestion.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.SuggestionDetailAdapter
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.home.suggestion2.SuggestionResponse

class SuggestionMoreFragment : BaseFragment() {

    /**
     * Starts as an empty list, so it always holds a list even before onAttach runs.
     */
    private var dataItems: ArrayList<SuggestionResponse.SuggestionItem> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dataItems = (arguments?.getSerializable("KEY_DATA") as? ArrayList<SuggestionResponse.SuggestionItem>)
            ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.uw, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.bxa).apply {
            // Inside apply, context is the RecyclerView's own context, not the fragment's.
            layoutManager = LinearLayoutManager(context)
            // A new adapter is built over the same list on each view creation.
            adapter = SuggestionDetailAdapter(dataItems)
        }
    }
}
