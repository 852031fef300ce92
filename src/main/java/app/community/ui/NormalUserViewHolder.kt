/*
 * Shows one ranked user in a list row. bindData reads only the first entry of the page state's
 * items and writes its avatar, nickname, rank and score into the row, and a tap on the avatar
 * opens that user's profile. The binding is created lazily from the inflated item view on first
 * use.
 */
package app.community.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.nav.Router
import app.paging2.BaseViewHolder
import app.util2.AppHelper
import app.util2.ImageLoader
import com.toon.novel.ease.R
import models.HotTopicListResponse.PageState
import mobi.renvitec.community.databinding.LayoutActiveUserNormalVhBinding

class NormalUserViewHolder(
    group: ViewGroup,
) : BaseViewHolder(LayoutInflater.from(AppHelper.getContext()).inflate(R.layout.a3y, group, false)) {

    private val binding by lazy { LayoutActiveUserNormalVhBinding.bind(itemView) }

    fun bindData(data: PageState?) {
        binding.apply {
            val popularItems = data?.items
            // A null data or item list counts as size 0, so nothing is bound and a recycled row
            // keeps the previous user's views.
            if ((popularItems?.size ?: DEFAULT_INT) > 0) {
                val selectedPopular = popularItems?.get(0)
                val imgRes = selectedPopular?.imageUrl
                val userName = selectedPopular?.nickname
                // The item's rank goes to statusText and its score goes to descriptionText.
                val totalScore = selectedPopular?.rank
                val reputation = selectedPopular?.score

                ImageLoader.loadAnimated(avatarImage, imgRes, true)
                nameText.text = userName
                // A missing rank or score is shown as the text "null", since toString is called on
                // the nullable value.
                statusText.text = totalScore.toString()
                descriptionText.text = reputation.toString()
                avatarImage.setOnClickListener {
                    // Without an id the tap does nothing.
                    selectedPopular?.id?.let { Router.openUserProfile(itemView.context, it) }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
