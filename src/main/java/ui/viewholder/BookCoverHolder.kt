/*
 * Binds a TopicItem into a cover-style row: type name, blurred cover image and description. The
 * views are looked up on each bindBook call and kept in fields. Any view the layout lacks stays
 * null, and its step is skipped. This override does not call super.bindBook, so BookInfoHolder's
 * author, icon and tags are not bound by it.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import app.comment3.TopicItem
import app.util2.ImageLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R

class BookCoverHolder(itemView: View) : BookInfoHolder(itemView) {
    var typeView: TextView? = null
    var coverImage2: SimpleDraweeView? = null
    var descriptionView: TextView? = null

    override fun bindBook(data: TopicItem) {
        typeView = findView(R.id.cqp) as TextView?
        coverImage2 = findView(R.id.apw) as SimpleDraweeView?
        descriptionView = findView(R.id.ciy) as TextView?
        
        // Type
        typeView?.text = data.typeName
        
        // Cover image
        coverImage2?.let { imageView ->
            val imageUrl = data.imageUrl
            try {
                val request = ImageRequestBuilder
                    .newBuilderWithSource(ImageLoader.parseUri(imageUrl))
                    .setPostprocessor(BlurPostProcessor(1, imageView.context, 100))
                    .build()
                // Passing the old controller lets Fresco reuse it for the new request.
                val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.controller)
                    .setImageRequest(request)
                    .build()
                imageView.controller = controller
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // Description
        descriptionView?.text = data.description
    }
}
