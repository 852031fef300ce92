/*
 * Renders a comment block: a heading above a vertical list of comment cards. The inner list's
 * spacing, layout manager and CommentAdapter are set once in init. bind assigns CommentItemBinder
 * as the cell callback and hands the model's comments to the adapter, so init must have run first.
 */
package contribution.intro

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.feed3.HomeFeedResponse
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroBlockBinding
import recycler.types.BaseTypeHolder

class CommentViewHolder(private val parent: ViewGroup) : BaseTypeHolder<CommentModel>(parent, R.layout.vh_contribution_intro_block) {

    private val binding = VhContributionIntroBlockBinding.bind(itemView)

    init {
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.layoutManager = LinearLayoutManager(getContext2())
        binding.recyclerView.adapter = CommentAdapter(R.layout.vh_contribution_intro_comment)
    }

    override fun bind(model: CommentModel) {
        binding.title.text = model.title
        (binding.recyclerView.adapter as? BaseBinderAdapter<HomeFeedResponse.FeedSection.FeedSectionComment>)?.apply {
            onBind = CommentItemBinder
            setItems(model.comments)
        }
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every card is pushed down from the one above by the cached value for 20 and inset on
            // both sides by the cached value for 16. The bottom offset is not set here.
            outRect.run {
                top = DeviceInfo2.getCachedInt(20)
                left = DeviceInfo2.getCachedInt(16)
                right = DeviceInfo2.getCachedInt(16)
            }
        }
    }

    /**
     * Adds nothing to BaseBinderAdapter.
     */
    class CommentAdapter(resId: Int) : BaseBinderAdapter<HomeFeedResponse.FeedSection.FeedSectionComment>(resId)
}
