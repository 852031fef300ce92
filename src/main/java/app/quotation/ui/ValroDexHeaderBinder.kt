/*
 * Fills a story header once, when the binder is built, from ReaderTextUtils.storyTemplate. It sets
 * the title, author and subtitle texts and the cover image. It then loads a blurred copy of the
 * same cover through Fresco as the background. Because the template is read only in init, later
 * changes to it do not reach these views.
 */
package app.quotation.ui

import android.net.Uri
import android.view.View
import android.widget.TextView
import app.reader.ReaderTextUtils
import androidx.lifecycle.LifecycleOwner
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

internal class ValroDexHeaderBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: QuotationRecordViewModel,
    val rootView: View,
    private val backgroundImage: SimpleDraweeView,
    private val coverImage: SimpleDraweeView,
    private val titleView: TextView,
    private val authorView: TextView,
    private val subtitleView: TextView
) {
    init {
        // If ReaderTextUtils.storyTemplate is null, all three texts become empty rather than showing "null".
        titleView.text = ReaderTextUtils.storyTemplate?.title.orEmpty()
        authorView.text = ReaderTextUtils.storyTemplate?.author.orEmpty()
        subtitleView.text = ReaderTextUtils.storyTemplate?.subtitle.orEmpty()
        coverImage.setImageURI(ReaderTextUtils.storyTemplate?.coverUrl)
        // orEmpty turns a missing URL into an empty string before Uri.parse. The blur request is
        // still built in that case.
        val coverImageUrl = ReaderTextUtils.storyTemplate?.coverUrl.orEmpty()
        // If building the request or controller throws, the error is printed and the background
        // keeps its previous image. The texts and cover set above are not affected.
        try {
            // Fresco's BlurPostProcessor takes a radius, a context and an iteration count. Here
            // the image is blurred with radius 10 over 10 passes.
            val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(coverImageUrl))
                .setPostprocessor(
                    BlurPostProcessor(10, backgroundImage.context, 10)
                )
                .build()
            val controller =
                Fresco.newDraweeControllerBuilder()
                    .setOldController(backgroundImage.controller)
                    .setImageRequest(imageRequest)
                    .build()
            backgroundImage.controller = controller
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.currentDialogue.observe(lifecycleOwner) { displayModel ->
        }
    }

}
