/*
 * Draws an animated WebP image as a GL texture that follows the filter's timestamp. loadBitmap
 * fetches the image through Fresco without decoding all frames, keeps the result reference open
 * and builds an AnimatedImageCompositor over it. updateUniforms then maps the current time to a
 * frame index. Only when that index changes does it composite the frame into a new bitmap and
 * upload it to textureId. The compositor's callback stores copies of intermediate frames in
 * frameCache and serves them back. release closes the reference and empties that cache.
 */
package effects.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.LruCache

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.animated.base.AnimatedImage
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import mobi.renvitec.community.slideshow.effects.filters.PercentageRect

import app.task.TaskManager
import effect.filter.BaseMultiImageFilter
import slideshow.layer.FilterResourceReadyEvent

/**
 * frameRate is handed to the base class as frameInterval. The default shaders draw the texture
 * unchanged, placed by uMVPMatrix.
 */
open class AnimatedWebpFilter @JvmOverloads constructor(
    context: Context? = null,
    startPercentageRect: PercentageRect = PercentageRect(),
    endPercentageRect: PercentageRect? = null,
    startTime: Long = 0,
    endTime: Long? = null,
    frameRate: Int = 83,
    name:String? = null,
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
                """,
    filterType: String = "WebpImageFilter"
): BaseMultiImageFilter(
    context, name, startPercentageRect, endPercentageRect,
    frameInterval = frameRate, vertexShader = vertexShader, fragmentShader = fragmentShader
) {

    private var compositor: AnimatedImageCompositor? = null
    private var animatedImage: AnimatedImage? = null
    /**
     * Keeps the decoded image open while animatedImage and compositor use it. It is closed when a
     * new result replaces it or on release.
     */
    private var resultReference: CloseableReference<CloseableImage>? = null
    /**
     * With one entry, only the most recently cached intermediate frame is kept.
     */
    val frameCache = LruCache<Int, Bitmap>(1) // 根据需要调整缓存大小
    /**
     * Starts at -1, so the first index of 0 or more triggers an upload. A -1 index from missing
     * durations matches it, and nothing is uploaded.
     */
    private var currentFrame = -1

    override fun updateUniforms(frameTime: Int) {

        super.updateUniforms(frameTime)

        animatedImage?.let { image ->
            val currentTime=this.timestamp
            // 确定当前帧的索引
            val frameIndex = image.frameDurations?.let { durations ->
                var accumulatedTime = 0
                var frameIdx = 0
                // Uses 1 when the duration is zero or missing, so the modulo below cannot divide
                // by zero.
                val totalDuration = animatedImage?.duration?.takeIf { it > 0 } ?: 1
                // Gives the time within the current loop. For example, with a duration of 300 and
                // 700 elapsed since startTime, loopTime is 100.
                val loopTime = (currentTime - startTime) % totalDuration
                for ((i, duration) in durations.withIndex()) {
                    // Advances while the current frame ends before loopTime, and never steps past
                    // the last frame. Example: with durations 100, 100, 100 and loopTime 150, the
                    // check 0+100<150 moves to frame 1, then 100+100<150 fails, so frame 1 is
                    // chosen.
                    if (i < durations.size - 1 && accumulatedTime + duration < loopTime) {
                        accumulatedTime += duration
                        frameIdx++
                    } else {
                        break
                    }
                }
                frameIdx
            } ?: -1

            // While the frame is unchanged, compositing and upload are skipped, and the texture
            // keeps the last uploaded frame.
            if (frameIndex != currentFrame) {
                currentFrame = frameIndex

                // 生成当前帧的 Bitmap
                val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                // Without a compositor nothing is rendered or uploaded, yet currentFrame has
                // already moved to the new index.
                compositor?.let { compositorRenderer ->
                    compositorRenderer.renderFrame(frameIndex, bitmap)

                    // 上传 Bitmap 到 OpenGL 纹理
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                    // Uploads the bitmap as mip level 0, with format and type taken from the
                    // bitmap.
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                }
            }
        }


    }

    override fun initLocations(totalFrames: Int) {
        super.initLocations(totalFrames)
    }


    /**
     * Drops the image and compositor before closing the reference they read from, then clears the
     * cached frames.
     */
    override fun release() {
        super.release()
        animatedImage = null
        compositor = null
        CloseableReference.closeSafely(resultReference)
        resultReference = null
        frameCache.evictAll()
    }

    override fun loadBitmap() {
        // Decoding all frames is turned off, so the compositor renders frames on demand instead.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setDecodeAllFrames(false)
                    .build()
            )
            .build()

        // Passes this filter as the caller context. Results arrive on TaskManager's fixedExecutor
        // rather than the GL thread.
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                val imageReference = dataSource.result
                // Closes any earlier result before taking the new one, so only one reference stays
                // open.
                CloseableReference.closeSafely(resultReference)
                resultReference = imageReference
                val closeableImage = imageReference?.get()

                // A non-animated result leaves animatedImage and compositor null. bitmapLoaded is
                // still set, and updateUniforms then skips all frame work.
                animatedImage = (closeableImage as? CloseableAnimatedImage)?.image

                compositor = animatedImage?.let { image ->
                    // Create backend for the animation
                    val backend = AnimatedDrawableBackendImpl(
                        AnimatedDrawableUtil(),
                        AnimatedImageResult.forAnimatedImage(image),
                        Rect(0, 0, image.width, image.height),
                        false
                    )
                    // The backend covers the full image rect. The callback is bound to this
                    // filter, so cached frames land in its frameCache.
                    AnimatedImageCompositor(backend, AnimatedCompositorCallback(this@AnimatedWebpFilter))
                }
                bitmapLoaded = true
                // Posted after bitmapLoaded is set, so listeners see the loaded state.
                org.greenrobot.eventbus.EventBus.getDefault().post(FilterResourceReadyEvent())

            }

            // On failure bitmapLoaded stays false and no loaded event is posted.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // 加载失败时不做处理
            }
        }, TaskManager.Holder.INSTANCE.fixedExecutor )
    }



}
