/*
 * Fills the image-with-text card for one FeedWork. It sets aspect ratio 0.75 on the frame and the
 * title as text. It loads both the main and the sub image from their URLs, and the root click goes
 * to SharedClickListener built from the model and 6.
 */
package contribution.intro

import android.view.View
import app.adapter.BinderViewHolder
import com.luck.picture.lib.camera.view.SharedClickListener
import app.feed3.HomeFeedResponse
import renvitec.mobi.renvitec_contribution.databinding.LayoutContributionIntroImgWithTextBinding

object DualImageCardRenderer : (Int, HomeFeedResponse.FeedSection.FeedWork, View, BinderViewHolder) -> Unit {
    override fun invoke(position: Int, model: HomeFeedResponse.FeedSection.FeedWork, view: View, holder: BinderViewHolder) {
        val binding = LayoutContributionIntroImgWithTextBinding.bind(view)
        binding.aspectRatioLayout.setAspectRatio(0.75f)
        binding.textView.text = model.title
        binding.imageView.setImageURI(model.imageUrl)
        binding.subImageView.setImageURI(model.subImageUrl)
        binding.rootLayout.setOnClickListener(SharedClickListener(model, 6))
    }
}
