/*
 * Shows the first image of a post as a square cover that opens a full-screen preview when tapped.
 * The cover view comes from addInflatedView. onBindModel sets its image, size and click each time
 * the post is rebound.
 */
package app.follow.ui

import android.view.View
import android.view.ViewGroup

import com.toon.novel.ease.R

import app.image.ImagePreview
import app.image.toImageInfo
import app.util2.DeviceInfo2

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.discover.follow.model.DynamicModel

class SinglePicViewHolder(parentView: View) : FollowPostViewHolder(parentView) {
    private val coverImage: MTSimpleDraweeView = addInflatedView(R.layout.a6y) as MTSimpleDraweeView

    override fun onBindModel(postToBindView: DynamicModel) {
        // A post with no images leaves the cover's image, size and click handler untouched.
        postToBindView.images.getOrNull(0)?.let {
            val imageUrl = it.originalUrl
            // Width and height both come from DeviceInfo2.getCachedInt(200), so the cover is
            // square.
            val height = DeviceInfo2.getCachedInt(200)
            val width = DeviceInfo2.getCachedInt(200)
            // update
            coverImage.setImageURI(imageUrl)
            // Assigning layoutParams again, instead of only changing its fields, makes the view
            // request a new layout at the new size.
            coverImage.layoutParams = (coverImage.layoutParams as ViewGroup.LayoutParams).let {
                it.height = height; it.width = width; it
            }
            // The preview gets only this image, so no swiping to other images is possible.
            coverImage.setOnClickListener { v -> ImagePreview.getInstance().setContext(v.context).setImage(it.toImageInfo()).start() }
        }
    }
}
