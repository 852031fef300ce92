/*
 * Builds an offscreen milestone view at the receiver view's width and returns it through a
 * suspending call once both of its images have loaded. inflateMilestone fills in the texts,
 * measures and lays out the inflated root, then starts two loadImage calls that share one
 * callback. loadImage fetches a decoded image through Fresco, sets a copy of its bitmap on the
 * ImageView and reports success or failure to that callback. The coroutine resumes with the view
 * after two successes, or with null on a failure.
 */
package app.reader

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.diagnostics2.safeResume
import app.util2.AppHelper
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.module.basereader.databinding.LayoutContentAchievementMilestoneNewBinding

/**
 * The receiver view supplies the context and the exact width. A receiver that has not been laid
 * out yet has width 0, so the content would be measured 0 wide.
 */
suspend fun View.inflateMilestone(
    dialogTitle: String ,
    level: String,
    desc:String,
    imagePath: String
): View? = suspendCancellableCoroutine<View?> { cont ->
    val root = LayoutInflater.from(context).inflate(
        R.layout.a53, null, false)
    val binding = LayoutContentAchievementMilestoneNewBinding.bind(root)
    // Counts the two pending image loads. Each success decrements it, and the second success
    // brings it to 0, which resumes with the view.
    val onGoingCount = AtomicInteger(2)
    // Does nothing once cont is no longer active. For example, if the first image fails the call
    // resumes with null, and a later success from the second image is ignored.
    val shouldLayout = { success: Boolean ->
        if (cont.isActive) {
            if (!success) {
                cont.safeResume(null)
            } else {
                if (onGoingCount.decrementAndGet() <= 0) {
                    cont.safeResume(binding.root)
                }
            }
        }
        Unit
    }
    binding.tvDialog.text = dialogTitle
    binding.textLabel.text = desc
    binding.textLevel.text = level
    if (AppHelper.isDevBuild()) {
        binding.imgAvatar.setImageResource(R.drawable.a3j)
    }else {
        binding.imgAvatar.setImageResource(R.drawable.a37)
    }
    // The width is fixed to the receiver's current width, and the height is left unconstrained so
    // the content picks its own height.
    val measureSpecWidth = View.MeasureSpec.makeMeasureSpec(
        this.width,
        View.MeasureSpec.EXACTLY
    )
    val measureSpecHeight = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )

    binding.root.measure(measureSpecWidth, measureSpecHeight)
    // Lays the root out at the origin at its measured size, because it is never attached to a
    // window and would otherwise have no bounds.
    binding.root.layout(
        0, 0,
        binding.root.measuredWidth,
        binding.root.measuredHeight
    )
    // Both loads report to the same shouldLayout, so the result waits for whichever load finishes
    // last.
    loadImage(Uri.parse(imagePath), binding.imMilestone, false, shouldLayout)
    loadImage(
        Uri.parse("https://pic.example/work-order-chat/6ce50cfc95c7ce60a81fb370404c63f3.png"),
        binding.imIconAvatar,
        false,
        shouldLayout
    )
}

/**
 * Fetches the image decoded as a static image, optionally blurred, and sets a copy of the bitmap
 * on image. It calls onLayout(true) on success, and onLayout(false) when the result is missing, is
 * not a bitmap, or the fetch fails.
 */
fun loadImage(uri: Uri?, image: ImageView, isBlur: Boolean, onLayout: (Boolean) -> Unit) {
    val builder = if (isBlur) {
        ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(BlurPostProcessor(25, image.context, 10))
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder().setForceStaticImage(true).build()
            )
    } else {
        ImageRequestBuilder.newBuilderWithSource(uri)
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder().setForceStaticImage(true).build()
            )
    }
    val imageRequest = builder.build()
    val dataSource: DataSource<CloseableReference<CloseableImage>> =
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, image.context)
    // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
    // setImageBitmap and onLayout run on that thread as well.
    dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>?>() {
        public override fun onNewResultImpl(
            dataSource: DataSource<CloseableReference<CloseableImage>?>,
        ) {
            val closeableImageRef = dataSource.result
            try {
                var closeableBitmap: CloseableBitmap? = null
                closeableBitmap = if (closeableImageRef != null) {
                    closeableImageRef.get() as? CloseableBitmap
                } else {
                    null
                }
                if (closeableBitmap != null) {
                    val bitmap = closeableBitmap.underlyingBitmap
                    // The bitmap is copied because the pipeline reference is closed in the finally
                    // block below.
                    image.setImageBitmap(bitmap.copy(bitmap.config, false))
                    onLayout(true)
                } else {
                    onLayout(false)
                }
            } finally {
                // Closes the reference on every path, including when the result is null or is not
                // a bitmap.
                CloseableReference.closeSafely(closeableImageRef)
            }
        }

        public override fun onFailureImpl(
            dataSource: DataSource<CloseableReference<CloseableImage>?>,
        ) {
            onLayout(false)
        }
    }, CallerThreadExecutor.getInstance())
}
