/*
 * Builds the community topic page once community data arrives; null data does nothing. It sets up
 * the floating icon, then adds the card, row, simple and grid adapters, a footer, an optional
 * header and a post paging adapter to recycledViewPool, which becomes the RecyclerView's adapter.
 * Finally it points the paging adapter at its endpoint and starts the first load.
 */
package app.discover2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.click2.DispatchClickListener
import app.discover.PostFeedItem
import app.discover.PostFeedPage
import app.paging2.RemotePagingAdapter
import mobi.renvitec.widget.function.topic.TopicFeedData
import com.toon.novel.ease.R
import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment
import models.CommunityResponse

internal class TopicSetupLambda(
    private val fragment: CommunityTopicFragment
) : (CommunityResponse.CommunityData?) -> Unit {
    override fun invoke(data: CommunityResponse.CommunityData?) {
        if (data == null) return
        val f = fragment
        val floatIcon = data.floatIcon
        f.binding.btnImg.let {
            // The icon is shown only when it has an image URL. Its click is dispatched with the
            // fragment; otherwise the icon is hidden.
            if (floatIcon?.imageUrl != null) {
                it.visibility = View.VISIBLE
                it.setImageURI(floatIcon.imageUrl)
                it.setOnClickListener(DispatchClickListener(floatIcon, fragment, 9))
            } else {
                it.visibility = View.GONE
            }
        }

        val postShowLineType = data.postShowLineType
        f.recycledViewPool.addAdapter(f.topicCardAdapter)
        f.recycledViewPool.addAdapter(f.topicRowAdapter)
        f.recycledViewPool.addAdapter(f.topicSimpleAdapter)
        val gridAdapter = f.topicGridAdapter
        // The grid adapter is given the view model's topicType and redrawn before being added.
        gridAdapter.communityType = f.viewModel.topicType
        gridAdapter.notifyDataSetChanged()
        f.recycledViewPool.addAdapter(f.topicGridAdapter)

        f.recycledViewPool.addAdapter(
            TopicFooterItem(fragment = fragment, bg = f.resources.getColor(R.color.y4))
        )

        val postAdapter: RemotePagingAdapter<TopicFeedData, *>
        // A line type of 2 gives PostFeedPage in a two-column vertical staggered grid. Any other
        // value adds the header and uses PostFeedItem in a linear list.
        if (postShowLineType == 2) {
            postAdapter = PostFeedPage()
            f.binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, 1)
        } else {
            f.recycledViewPool.addAdapter(
                TopicHeaderItem(fragment = fragment, bg = f.resources.getColor(R.color.p8))
            )
            postAdapter = PostFeedItem()
            f.binding.recyclerView.layoutManager = LinearLayoutManager(f.requireContext())
        }
        f.pagingAdapter = postAdapter

        f.recycledViewPool.addAdapter(postAdapter)
        // recycledViewPool is set as the adapter only after all of its parts have been added.
        f.binding.recyclerView.adapter = f.recycledViewPool

        postAdapter.apiUrl = "/api/post/independentCommunityList"
        // topicType is sent as a string, e.g. 3 becomes "3".
        val k = hashMapOf("community_type" to f.viewModel.topicType.toString())
        postAdapter.requestParams = k
        // Called last, so the first load already uses the endpoint and params set above.
        f.refreshTopics()
    }
}
