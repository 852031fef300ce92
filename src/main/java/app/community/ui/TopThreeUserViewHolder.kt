package app.community.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.Router
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import models.HotTopicListResponse.PageState
import mobi.renvitec.community.databinding.LayoutActiveUserTopThreeVhBinding

/**
 * Header row for ranks 1 to 3 of a PageState. showSnapshot picks whether the header shows the
 * "#rankText" snapshot title or the ranking update time.
 */
class TopThreeUserViewHolder(
    parent: ViewGroup,
    private val showSnapshot: Boolean,
    private val rankText: String?,
) : BaseViewHolder(LayoutInflater.from(AppHelper.getContext()).inflate(R.layout.a40, parent, false)) {
    companion object {
        // Read, and not otherwise used, by the shared Java callback groups (app.click.ClickDispatcher).
        const val DEFAULT_INT = 0
        private const val DEFAULT_AVATAR_RES = "res:///2131230850"
        private const val HEADER_MARGIN_DP = 56
        private const val COLUMN_COUNT = 3

        private const val RANK_1_BACKGROUND = "res:///2131231842"
        private const val RANK_2_BACKGROUND = "res:///2131231843"
        private const val RANK_3_BACKGROUND = "res:///2131231844"

        private const val RANK_1 = 1
        private const val RANK_2 = 2
        private const val RANK_3 = 3
    }

    /**
     * Bound lazily, once per holder, to the inflated itemView.
     */
    private val binding by lazy { LayoutActiveUserTopThreeVhBinding.bind(itemView) }

    fun bindData(data: PageState?) {
        // Header
        val clipContent = "#$rankText"

        binding.snapShotTitle.text = clipContent
        // The snapshot title and the update time are mutually exclusive: exactly one of them is
        // visible.
        binding.snapShotTitleWrapper.visibility = if (showSnapshot) View.VISIBLE else View.GONE
        binding.rankingUpdateTime.visibility = if (showSnapshot) View.GONE else View.VISIBLE

        binding.apply {
            // All three avatars are reset to the default image with their rank background, and
            // names, scores and click listeners are cleared, before items are applied. A recycled
            // holder whose new data lacks a rank then shows the default avatar and no name, score
            // or listener instead of the previous user's.
            firstUserAvatar.setHeaderPath(DEFAULT_AVATAR_RES, RANK_1_BACKGROUND)
            secondUserAvatar.setHeaderPath(DEFAULT_AVATAR_RES, RANK_2_BACKGROUND)
            thirdUserAvatar.setHeaderPath(DEFAULT_AVATAR_RES, RANK_3_BACKGROUND)
            firstUserName.text = null
            secondUserName.text = null
            thirdUserName.text = null
            firstUserScore.text = null
            secondUserScore.text = null
            thirdUserScore.text = null
            firstUserAvatar.setOnClickListener(null)
            secondUserAvatar.setOnClickListener(null)
            thirdUserAvatar.setOnClickListener(null)

            // Items go to a column by their rank field, not by list position. Ranks other than 1
            // to 3 are ignored, and with duplicate ranks the last item wins. Null data or items
            // leaves only the reset avatars.
            data?.items?.forEach { item ->
                val userId = item?.id
                val rank = item?.rank
                val avatar = item?.imageUrl
                val userName = item?.nickname
                val score = item?.score

                // A third of the screen width after subtracting HEADER_MARGIN_DP in pixels, using
                // integer division. For example, a width of 1080 at density 1 gives (1080 - 56) / 3 = 341.
                val margin = (ScreenUtils.getScreenWidthWithContext(AppHelper.getContext()) - ScreenUtils.dpToPx(HEADER_MARGIN_DP)) / COLUMN_COUNT

                when (rank) {
                    RANK_1 -> {
                        // A user without an avatar shows the default one.
                        binding.firstUserAvatar.setHeaderPath(avatar ?: DEFAULT_AVATAR_RES, RANK_1_BACKGROUND)
                        binding.firstUserName.maxWidth = margin
                        binding.firstUserName.text = userName
                        binding.firstUserScore.text = score.toString()

                        // The listener captures this item's userId, so tapping opens that user's
                        // profile.
                        binding.firstUserAvatar.setDebouncedClickListener {
                            userId?.let { Router.openUserProfile(itemView.context, it) }
                        }
                    }
                    RANK_2 -> {
                        // A user without an avatar shows the default one.
                        binding.secondUserAvatar.setHeaderPath(avatar ?: DEFAULT_AVATAR_RES, RANK_2_BACKGROUND)
                        binding.secondUserName.width = margin
                        binding.secondUserName.text = userName
                        binding.secondUserScore.text = score.toString()

                        binding.secondUserAvatar.setDebouncedClickListener {
                            userId?.let { Router.openUserProfile(itemView.context, it) }
                        }
                    }
                    RANK_3 -> {
                        // A user without an avatar shows the default one.
                        binding.thirdUserAvatar.setHeaderPath(avatar ?: DEFAULT_AVATAR_RES, RANK_3_BACKGROUND)
                        binding.thirdUserName.width = margin
                        binding.thirdUserName.text = userName
                        binding.thirdUserScore.text = score.toString()
                        binding.thirdUserAvatar.setDebouncedClickListener {
                            userId?.let { Router.openUserProfile(itemView.context, it) }
                        }
                    }
                }
            }
        }
    }
}
