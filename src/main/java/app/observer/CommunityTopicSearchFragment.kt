/*
 * Shows a vertical list whose adapter, a KeywordTopicItem bound to a community topic search path,
 * reloads each time the keyword in the activity-scoped SearchViewModel changes. The view model is
 * shared with the activity, so whatever else sets that keyword drives this list. The binding is
 * created in onCreateView and must exist before onViewCreated attaches the layout manager and
 * adapter.
 */
package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.RecyclerBinding
import app.discover.KeywordTopicItem
import search.SearchViewModel

class CommunityTopicSearchFragment:Fragment() {
    private lateinit var binding:RecyclerBinding
    private val viewModel:SearchViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so the same adapter and its params outlive a destroyed
     * view and are reattached in onViewCreated.
     */
    private val topicSearchRequest = KeywordTopicItem("/api/post/IndependentCommunityTopicSearch")
    companion object {
        const val defaultTab = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         binding = RecyclerBinding.inflate(inflater,container,false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = topicSearchRequest

        // The fragment's view is the lifecycle owner, so updates stop when this view is
        // destroyed.
        viewModel.keywordLiveData.observe(viewLifecycleOwner){
            // A fresh map on every change, so a keyword from an earlier change never lingers; a
            // null keyword simply leaves the key out.
            val params = HashMap<String, String>()
            params["community_type"] = viewModel.pageSize.toString()
            it?.let { params["keyword"] = it }
            topicSearchRequest.requestParams = params
            // The load's completion is subscribed (its result reaches the list itself).
            topicSearchRequest.refresh().subscribe({}, {})
        }

    }

}
