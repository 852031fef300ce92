/*
 * Renders an author block: a heading above a three-column grid of author cells, each with a name,
 * a summary, an animated avatar and a follow button. The inner grid's spacing, layout manager and
 * adapter are set once in init. bind then installs the per-cell callback and passes the model's
 * authors to that adapter. Avatar taps open the author's link, and follow taps go to the
 * followAction given by whoever creates the holder.
 */
package contribution.intro

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.adapter.BaseBinderAdapter
import app.dialog4.setDebouncedClickListener
import app.feed3.HomeFeedResponse
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroAuthorBinding
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroBlockBinding
import recycler.types.BaseTypeHolder

class AuthorViewHolder(
   private val parent: ViewGroup,
   @JvmField val followAction: (author: HomeFeedResponse.FeedSection.FeedAuthor) -> Unit,
) : BaseTypeHolder<AuthorModel>(parent, R.layout.vh_contribution_intro_block) {

    /**
     * As a getter, this binds itemView again on every access instead of keeping one binding.
     */
    private val binding get() = VhContributionIntroBlockBinding.bind(itemView)

    init {
        binding.recyclerView.addItemDecoration(TopSpaceDecoration())
        binding.recyclerView.layoutManager = GridLayoutManager(parent.context, 3)
        binding.recyclerView.adapter = BaseBinderAdapter<HomeFeedResponse.FeedSection.FeedAuthor>(R.layout.vh_contribution_intro_author)
    }

    override fun bind(model: AuthorModel) {
        binding.title.text = model.title
        (binding.recyclerView.adapter as BaseBinderAdapter<HomeFeedResponse.FeedSection.FeedAuthor>).apply {
            // Reassigned on every bind. This callback fills each author cell as the inner grid
            // binds it.
            onBind = { _: Int, author: HomeFeedResponse.FeedSection.FeedAuthor, view: View, _: BinderViewHolder ->
                val binding = VhContributionIntroAuthorBinding.bind(view)


                binding.tvItemName.text = author.name
                binding.summary.text = author.describe

                ImageLoader.loadAnimated(binding.sdvAvatar,author.imageUrl,true)
                binding.sdvAvatar.setOnClickListener { app.nav.Router.openUrl(it.context, author.clickUrl) }

                binding.tvFollow.apply {
                    // The follow button is shown only for authors not yet followed. For a followed
                    // author it is GONE, so it takes no layout space.
                    visibility = if (!author.isFollowed) View.VISIBLE else View.GONE
                    setDebouncedClickListener {
                        followAction(author)
                    }
                }

            }
            setItems(model.authors)
        }
    }

    class TopSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every cell, first row included, gets the same top offset from
            // DeviceInfo2.getCachedInt(16), and no other side is set.
            outRect.top = DeviceInfo2.getCachedInt(16)
        }
    }

}
