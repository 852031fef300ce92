/*
 * Shows one post image: a view holder that inflates an image layout into the post and loads the
 * model's first image into it.
 */
package app.follow.ui

import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.discover.follow.model.DynamicModel

class DynamicImageHolder : FollowPostViewHolder {
    /**
     * Inflated once when the holder is constructed, so every bind reuses the same image view.
     */
    @JvmField
    val imageView: MTSimpleDraweeView = addInflatedView(R.layout.a6w)
        .findViewById(R.id.awc)

    override fun onBindModel(dynamicModel: DynamicModel) {
        // Only the first image is shown; an empty image list yields a null URI.
        imageView.setImageURI(dynamicModel.images.getOrNull(0)?.originalUrl)
    }

    constructor(rootView: View) : super(rootView)
}
