package app.quotation.ui

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.a1_2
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
        // If a1_2.m is null, all three texts become empty rather than showing "null".
        titleView.text = a1_2.m?.title.orEmpty()
        authorView.text = a1_2.m?.author.orEmpty()
        subtitleView.text = a1_2.m?.subtitle.orEmpty()
        coverImage.setImageURI(a1_2.m?.coverUrl)
        val coverImageUrl = a1_2.m?.coverUrl.orEmpty()
        // A failure building the blurred background is only printed. The texts and the cover are
        // already set, so the header still shows.
        try {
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
        viewModel.displayModel.f(lifecycleOwner) { displayModel ->
        }
    }

}
