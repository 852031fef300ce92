/*
 * Shows up to three images of a post in fixed slots. Tapping a slot opens a preview of all the
 * post's images at that slot's index. A badge shows the total count when there are more images
 * than slots.
 */
package app.follow.ui

import android.view.View

import com.toon.novel.ease.R

import app.image.ImagePreview
import app.image.toImageInfo
import app.util2.ImageLoader

import mobi.renvitec.community.databinding.LayoutFollowPostContentMultiPicsBinding
import mobi.renvitec.discover.follow.model.DynamicModel

class MultiPicsViewHolder(parentView: View) : FollowPostViewHolder(parentView) {
    /**
     * This initializer runs after FollowPostViewHolder's init, so the base layout that
     * addInflatedView inserts into already exists.
     */
    private val multiPicsBinding: LayoutFollowPostContentMultiPicsBinding = addInflatedView(R.layout.a6x).run {
        LayoutFollowPostContentMultiPicsBinding.bind(this)
    }

    override fun onBindModel(postToBindView: DynamicModel) {
        val imageViews = listOf(multiPicsBinding.picture1, multiPicsBinding.picture2, multiPicsBinding.picture3)
        // The preview list is built from every image, not just the three shown. With five images,
        // tapping the third slot opens index 2 of a five-image preview.
        val imageInfos = postToBindView.images.map { it.toImageInfo() }
        imageViews.forEachIndexed { index, imgView ->
            postToBindView.images.getOrNull(index)?.let {
                imgView.run {
                    outlineProvider = RoundedOutlineProvider()
                    clipToOutline = true
                    // The smaller image is used when present, and the original otherwise.
                    val url = it.imageMinUrl ?: it.originalUrl
                    ImageLoader.loadAnimated(imgView, url, true)
                    visibility = View.VISIBLE
                    setOnClickListener {
                        ImagePreview.getInstance()
                            .setContext(context)
                            .setEnableClickClose(true)
                            .setImageInfoList(imageInfos)
                            .setIndex(index)
                            .start()
                    }
                }
            } ?: let {
                // Empty slots become INVISIBLE rather than GONE, so with two images the filled
                // slots keep the same size and position.
                imgView.visibility = View.INVISIBLE
            }
        }

        // For example, five images fill all three slots and the badge reads "5". Three or fewer
        // images hide the badge.
        if (postToBindView.images.size > imageViews.size) {
            multiPicsBinding.countText.text = postToBindView.images.size.toString()
            multiPicsBinding.countBadge.visibility = View.VISIBLE
        } else {
            multiPicsBinding.countBadge.visibility = View.GONE
        }
    }
}
