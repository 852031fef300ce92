/*
 * Binds paged ranking items into rows. Each row shows a cover, a title, compact watch, like and
 * comment counts, up to three tags, and a rank badge or number, and it opens a detail page on tap.
 * onCreateViewHolder inflates one layout for every row. onBindViewHolder looks up each child by id
 * on every bind and fills it from the item, and RankingDiffCallback decides item identity between
 * pages.
 */
package app.ranking2

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialog4.setDebouncedClickListener
import androidx.paging.PagingDataAdapter
import app.ranking3.RankingPageResponse
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout

class RankingAdapter : PagingDataAdapter<RankingPageResponse.RankingItem, HeaderViewHolder>(RankingDiffCallback()) {

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // A null item, such as a placeholder, leaves the row showing whatever it was last bound
        // with.
        val item = getItem(position) ?: return
        holder.apply {
            //绑定布局中的控件，缺少控件时抛出异常
            fun <T : View> requireChildView(id: Int): T =
                (ViewBindings.findChildViewById<View>(headerView, id) as T?) ?: throw NullPointerException(
                    "Missing required view with ID: " + headerView.resources.getResourceName(id)
                )

            // Each lookup throws NullPointerException naming the missing resource, so a layout
            // mismatch fails here rather than later on a null view.
            val tvCommentText2 = requireChildView<MTypefaceTextView>(R.id.wh)
            val tvCommentText = requireChildView<ThemeTextView>(R.id.wy)
            val tvLikeText2 = requireChildView<MTypefaceTextView>(R.id.axf)
            val ivRank = requireChildView<ImageView>(R.id.avk)
            val ivCover = requireChildView<SimpleDraweeView>(R.id.avl)
            requireChildView<RCSimpleFrameLayout>(R.id.avm)
            // The root itself is the clickable row, so it is cast rather than looked up.
            val layoutRankedItem = headerView as ConstraintLayout
            val tvLikeText = requireChildView<ThemeTextView>(R.id.b5k)
            val tvFavoriteText2 = requireChildView<MTypefaceTextView>(R.id.bnu)
            val tvFavoriteText = requireChildView<ThemeTextView>(R.id.bnv)
            val tvLabel = requireChildView<ThemeTextView>(R.id.c_9)
            val tvLabel2 = requireChildView<ThemeTextView>(R.id.c__)
            val tvLabel3 = requireChildView<ThemeTextView>(R.id.c_a)
            requireChildView<LinearLayout>(R.id.c_f)
            val tagTextClassify = requireChildView<MTypefaceTextView>(R.id.cn5)
            val ivBookName = requireChildView<MTypefaceTextView>(R.id.cn6)

            ivCover.setImageURI(item.imageUrl)
            ivBookName.setText(item.title)

            // The watch count is already a Long, while the like and comment counts are widened to
            // Long for the formatter.
            tvFavoriteText.setText(StringUtils2.formatCompactCount(item.watchCount))
            tvLikeText.setText(StringUtils2.formatCompactCount(item.likeCount.toLong()))
            tvCommentText.setText(StringUtils2.formatCompactCount(item.commentCount.toLong()))

            // A count of -1 hides both the number and its companion view; e.g. watchCount -1 hides
            // tvFavoriteText and tvFavoriteText2.
            tvFavoriteText.visibility =
                if (item.watchCount != -1L) View.VISIBLE else View.GONE
            tvFavoriteText2.visibility =
                if (item.watchCount != -1L) View.VISIBLE else View.GONE

            tvLikeText2.visibility =
                if (item.likeCount != -1) View.VISIBLE else View.GONE

            tvLikeText.visibility = if (item.likeCount != -1) View.VISIBLE else View.GONE

            tvCommentText.visibility =
                if (item.commentCount != -1) View.VISIBLE else View.GONE
            tvCommentText2.visibility =
                if (item.commentCount != -1) View.VISIBLE else View.GONE

            // Null tags count as zero. With two tags, the first two labels show and the third is
            // hidden with its text set to null.
            val labelCount = item.tags?.size ?: 0
            tvLabel.visibility = if (labelCount >= 1) View.VISIBLE else View.GONE
            tvLabel2.visibility = if (labelCount >= 2) View.VISIBLE else View.GONE
            tvLabel3.visibility = if (labelCount >= 3) View.VISIBLE else View.GONE
            tvLabel.text = item.tags?.getOrNull(0)?.name
            tvLabel2.text = item.tags?.getOrNull(1)?.name
            tvLabel3.text = item.tags?.getOrNull(2)?.name

            // Ranks up to 3 show an image badge and hide the numeric text, while higher ranks show
            // only the number; e.g. rank 7 hides ivRank and shows "7".
            val rank = item.rank
            //排行设置
            ivRank.visibility = if (rank <= 3) View.VISIBLE else View.GONE
            // Rank 3 falls into the else branch, so the last badge image is also set for higher
            // ranks, where it stays hidden.
            ivRank.setImageResource(
                when (rank) {
                    1 -> {
                        R.drawable.`is`
                    }

                    2 -> {
                        R.drawable.iv
                    }

                    else -> {
                        R.drawable.iw
                    }
                }
            )
            tagTextClassify.visibility = if (rank <= 3) View.GONE else View.VISIBLE
            tagTextClassify.text = "$rank"

            // Each tap builds a fresh ACTION_VIEW intent and puts the title, id and image URL into
            // it through NovelDetailPageParam.
            layoutRankedItem.setDebouncedClickListener {
                val novelDetailIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://m.novel.example/novel/contentDetailWebView.json")
                    NovelDetailPageParam()
                        .titleName(item.title)
                        .contentId(item.id)
                        .imgUrl(item.imageUrl)
                        .also { param ->
                            param.putToIntent(this)
                        }
                }
                // The detail screen is started from the clicked view's context.
                it.context.startActivity(novelDetailIntent)
            }
        }
    }

    /**
     * Every viewType gets the same layout, wrapped in HeaderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(
            //加载Header布局
            LayoutInflater.from(parent.context).inflate(R.layout.a94, parent, false)
        )
}
