/*
 * Fills the same image-with-text layout for a FeedEvent, using aspect ratio 2, one image, the
 * event's description as text, and a ClickDispatcher built from the model and 11.
 */
package contribution.intro

import android.view.View
import app.adapter.BinderViewHolder
import app.settings2.ClickDispatcher
import app.feed3.HomeFeedResponse
import renvitec.mobi.renvitec_contribution.databinding.LayoutContributionIntroImgWithTextBinding

object ImageTextCardRenderer : (Int, HomeFeedResponse.FeedSection.FeedEvent, View, BinderViewHolder) -> Unit {
    override fun invoke(position: Int, model: HomeFeedResponse.FeedSection.FeedEvent, view: View, holder: BinderViewHolder) {
        val binding = LayoutContributionIntroImgWithTextBinding.bind(view)
        binding.aspectRatioLayout.setAspectRatio(2f)
        binding.imageView.setImageURI(model.imageUrl)
        binding.textView.text = model.describe
        binding.rootLayout.setOnClickListener(ClickDispatcher(model, 11))
    }
}
