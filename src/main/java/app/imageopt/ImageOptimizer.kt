/*
 * Decides which image optimizations are enabled and loads images to match. Three mutable levels,
 * set by PicOptConfig, gate canOptimize. The device memory level must not exceed machineLevel,
 * NetworkConfig must accept abiLevel, and optLevel must contain the option's bit. loadImage uses
 * the Resize check to choose between a load resized from screen width and a plain animated load.
 */
package app.imageopt

import app.diagnostics2.MemoryLevel
import app.diagnostics2.NetworkConfig
import app.util2.AppHelper
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

object ImageOptimizer {
    var machineLevel: Int = NetworkConfig.noneMode
    var optLevel: Int = 0
    var abiLevel: Int = 0

    val resizeSupported: Boolean by lazy {
        canOptimize(OptLevel.Resize)
    }

    /**
     * Each option owns one bit, so optLevel can combine several. For example, 12 enables RGB_565
     * and Resize.
     */
    enum class OptLevel private constructor(
        private val type: String,
        private var optimizedValue: Int
    ) {

        NONE("none", 0),
        Thumbnail("Thumbnail", 1),
        BizLruCache("BizLruCache", 2),
        RGB_565("RGB_565", 4),
        Resize("Resize", 8),
        Trim("Trim", 16);


        fun mask(): Int {
            return optimizedValue
        }
    }

    @JvmStatic
    fun canOptimize(optType: OptLevel): Boolean {
        var needLevel: Int = MemoryLevel.instance(AppHelper.getApplication()).value

        if (needLevel > machineLevel) {
            return false
        }

        if (!NetworkConfig.shouldLogFailure(abiLevel)) {
            return false
        }

        optType.run {
            // Example with optLevel 12 (binary 1100): Resize gives 12 and 8 = 8, which equals its
            // mask, so it is true. Trim gives 12 and 16 = 0, so it is false.
            var matched = (optLevel and mask())

            // debug message, only built when invoked
            val lazyMsg = {
                "getLevel $optLevel, $matched, ${mask()}"
            }

            return matched == mask()
        }

    }

    val screenWidth: Lazy<Int> = lazy {
        AppHelper.getApplication().getResources().getDisplayMetrics().widthPixels
    }

    val screenHeight: Lazy<Int> = lazy {
        AppHelper.getApplication().getResources().getDisplayMetrics().heightPixels
    }

    fun isResizeEnabled(): Boolean {

        // resizeSupported is fixed at its first read. If it was false then, the check is redone on
        // every call and picks up later level changes.
        return (resizeSupported || canOptimize(OptLevel.Resize))

    }

    @JvmStatic
    fun loadImage(
        imageView: SimpleDraweeView,
        url: String?,
        widthWeight: Float,
        dwScale: Float
    ) {

        if (url != null && url.length != 0) {
            // A null or empty url loads nothing. A weight of zero or below, or resize being off,
            // falls back to the plain load.
            if (!(widthWeight <= 0.0f) && isResizeEnabled()) {
                // Example: a 1080-pixel screen with widthWeight 2 and dwScale 1.5 gives a width of
                // 540 and a height of 360.
                var dw = (screenWidth.value / widthWeight).toInt()
                ImageLoader.loadResized(url, imageView, dw, (dw / dwScale).toInt())
            } else {
                imageView.setImageURI(url)

                ImageLoader.loadAnimated(imageView, url, true)

            }
        }
    }
}
