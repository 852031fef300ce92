/*
 * Shows one image as a GL texture, loading it away from the GL thread and uploading it on a later
 * draw. onInit creates the texture name and calls loadBitmap. loadBitmap fetches imageUri through
 * Fresco, then shrinks and crops the result on the task executor. It stores the result in
 * pendingBitmap and posts FilterResourceReadyEvent. onDraw uploads pendingBitmap once into
 * textureId and skips drawing until that upload has happened. onRelease deletes the texture, and
 * onReset also clears initialized.
 */
package effect.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import effects.gl.Filter2
import slideshow.layer.FilterResourceReadyEvent
import mobi.renvitec.community.slideshow.effects.filters.FilterParams
import mobi.renvitec.community.slideshow.effects.filters.PercentageRect
import app.task.TaskManager

abstract class BaseMultiImageFilter(
    context: Context? = null,
    filterName: String? = null,
    startRect: PercentageRect = PercentageRect(),
    endRect: PercentageRect? = null,
    rectMovingDuration: Long = 0L,
    frameInterval: Int = 82,
    extraDuration: Long? = null,
    vertexShader: String = """
                uniform mat4 uMVPMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTextureCoord;
                varying vec2 vTextureCoord;
                void main() {
                    vTextureCoord = aTextureCoord;
                    gl_Position = uMVPMatrix * aPosition;
                }
                """,
    fragmentShader: String = """
                precision mediump float;
                varying vec2 vTextureCoord;
                uniform sampler2D sTexture;
                void main() {
                    gl_FragColor = texture2D(sTexture, vTextureCoord);
                }
                """
) : Filter2(context, vertexShader, fragmentShader) {
    var textureId = 0
    /**
     * Must be set before onInit, because loadBitmap returns at once when it is null.
     */
    var imageUri: Uri? = null
    /**
     * Set once pendingBitmap has been uploaded in onDraw. onRelease clears it, so a later load is
     * uploaded again.
     */
    var bitmapLoaded = false
    @Volatile
    var pendingBitmap: Bitmap? = null

    var startRect: PercentageRect = startRect

    var endRect: PercentageRect? = endRect

    var rectMovingDuration: Long = rectMovingDuration

    private val filterName = "BaseMulityImageFilter"

    /**
     * Size of the last bitmap that was scaled and cropped; it stays 1 until a load succeeds.
     */
    var bitmapWidth = 1
    var bitmapHeight = 1

    val supportsCrop: Boolean = true

    // -------------------- OpenGL lifecycle --------------------

    override fun onInit(textureIndex: Int) {
        super.onInit(textureIndex)

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]

        // Only starts the asynchronous load; the bitmap arrives later through pendingBitmap, not
        // within this call.
        loadBitmap()
    }

    override fun onRelease() {
        super.onRelease()
        bitmapLoaded = false
        val textures = intArrayOf(textureId)
        GLES20.glDeleteTextures(1, textures, 0)
    }

    // -------------------- Preparation & Drawing --------------------
    override fun onPreDraw(currentTimeMs: Int) {
        super.onPreDraw(currentTimeMs)
    }


    override fun onDraw(currentTimeMs: Long, textureIndex: Int) {

        // Uploads each loaded bitmap at most once. The texture uses nearest minification, linear
        // magnification and edge clamping on both axes.
        if (!bitmapLoaded && pendingBitmap != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            // texImage2D writes into whichever texture is currently bound, so glBindTexture must
            // come first.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pendingBitmap, 0)
            bitmapLoaded = true
            pendingBitmap = null
        }

        // No draw is issued until an image has been uploaded, and that includes a failed load.
        if (!bitmapLoaded) return

        super.onDraw(currentTimeMs, textureIndex)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
    }

    override fun onReset() {
        // imageUri is kept, so a following onInit loads the same image again.
        onRelease()
        initialized = false
    }

    open fun isAspectLocked(): Boolean = supportsCrop


    // -------------------- Bitmap Loading --------------------

    open fun loadBitmap() {
        val uriToLoad = imageUri ?: return
        // These bounds go to Fresco as ResizeOptions; the byte-count step below may shrink the
        // result further.
        val maxWidth = 600
        val maxHeight = 800

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uriToLoad)
            .setResizeOptions(ResizeOptions(maxWidth, maxHeight))
            .build()

        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)

        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                bitmap?.let { originalBitmap ->
                    val originalAllocationByteCount = originalBitmap.byteCount
                    // 计算图片压缩比例
                    var scaleFactorWidth = 1f
                    var scaleFactorHeight = 1f
                    // The scale factor depends on the decoded byte count. Under 1,500,000 keeps
                    // full size, up to 23,999,999 gives 0.8, up to 47,999,999 gives 0.2, and
                    // 48,000,000 or more gives 0.125. For example, a 600x800 bitmap of 1,920,000
                    // bytes becomes 480x640.
                    when {
                        originalAllocationByteCount in 1_500_000..23_999_999 -> {
                            scaleFactorWidth = 0.8f
                            scaleFactorHeight = 0.8f
                        }
                        originalAllocationByteCount in 24_000_000..47_999_999 -> {
                            scaleFactorWidth = 0.2f
                            scaleFactorHeight = 0.2f
                        }
                        originalAllocationByteCount >= 48_000_000 -> {
                            scaleFactorWidth = 0.125f
                            scaleFactorHeight = 0.125f
                        }
                    }

                    // 压缩图片
                    val compressedBitmap = originalBitmap.run {
                        val width = (this.width * scaleFactorWidth).toInt()
                        val height = (this.height * scaleFactorHeight).toInt()
                        Bitmap.createScaledBitmap(this, width, height, true)
                    }


                    val crop75Ratio = 0.75f
                    var finalBitmap = compressedBitmap

                    // Crop to a 3:4 aspect ratio.
                    if (isAspectLocked()) {
                        val fittedWidth = finalBitmap.width
                        val fittedHeight = finalBitmap.height
                        val fittedCurrentRatio = fittedWidth.toFloat() / fittedHeight.toFloat()

                        // This is an exact float comparison, so only a ratio of exactly 0.75 skips
                        // the crop.
                        if (fittedCurrentRatio != crop75Ratio) {
                            var cropX = 0
                            var cropY = 0
                            var cropWidth = fittedWidth
                            var cropHeight = fittedHeight

                            // An image wider than 3:4 is trimmed equally on both sides: 640x480
                            // gives cropWidth 360 and cropX 140. A taller one is trimmed from the
                            // top only, keeping the bottom: 300x800 gives cropHeight 400 and cropY
                            // 400.
                            if (fittedCurrentRatio > crop75Ratio) {
                                cropWidth = (fittedHeight * crop75Ratio).toInt()
                                cropX = (fittedWidth - cropWidth) / 2
                            } else {
                                cropHeight = (fittedWidth / crop75Ratio).toInt()
                                cropY = fittedHeight - cropHeight
                            }

                            finalBitmap = Bitmap.createBitmap(
                                finalBitmap,
                                cropX,
                                cropY,
                                cropWidth,
                                cropHeight
                            )
                        }
                    }

                    // The sizes are recorded before the volatile write to pendingBitmap, so they
                    // match the bitmap onDraw picks up.
                    bitmapWidth = finalBitmap.width
                    bitmapHeight = finalBitmap.height
                    pendingBitmap = finalBitmap

                    // Notify engine that a filter has been updated.
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(
                            FilterResourceReadyEvent()
                        )
                }
            }

            // No bitmap is stored on failure, so onDraw keeps returning early.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                dataSource.toString()
            }
        }, TaskManager.Holder.INSTANCE.fixedExecutor)
    }


    // -------------------- Params --------------------

    open fun applyFilterParams(params: FilterParams?) {
        params?.resourceKey
        // Of the params read here, only rectMovingDuration is stored, and null params set it to 0.
        this.rectMovingDuration = params?.rectMovingDuration ?: 0L
        params?.animationDurationMs
        params?.frameInterval
    }
}
