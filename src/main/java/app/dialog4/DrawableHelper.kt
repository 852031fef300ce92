/*
 * Builds rectangular GradientDrawables with corner radii, fill and stroke, loads a config-driven
 * animated hot-comment image into a drawee view, and tints drawables. Corner radii are given in dp
 * and go through ScreenUtils.dpToPx, while stroke width is passed through
 * DeviceInfo2.getCachedInt. Both image URLs are read lazily from global config on first use, each
 * with a built-in default.
 */
package app.dialog4

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView

object DrawableHelper {
    /**
     * Nullable, unlike the check-in image, because there is no !!; loadHotCommentImage guards
     * against null and empty values.
     */
    private val hotCommentImage by lazy {
        ConfigUtil.getGlobalString(
            "app_setting.hot_comment_img",
            "https://pic.cdn.example/work-order/114995b1037b7aa5a7b5de25a3fef884.webp"
        )
    }

    val authorWorkImage by lazy {
        ConfigUtil.getGlobalString(
            "app_setting.author_work_img",
            "https://pic.cdn.example/work-order/e385d067d28ad087fb633e6fc4d96c23.png"
        )
    }

    /**
     * 创建带圆角和描边的GradientDrawable
     *
     * @param color 填充颜色，无填充则为null
     * @param strokeColor 描边颜色，无描边则为null
     * @param strokeWidth 描边宽度(dp)
     * @param cornerRadius 圆角半径(dp)
     * @return 配置好的GradientDrawable
     */
    fun createRoundedStrokeDrawable(
        color: ColorStateList? = null,
        strokeColor: ColorStateList? = null,
        strokeWidth: Int = 0,
        cornerRadius: Float = 0f
    ): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(ScreenUtils.dpToPx(cornerRadius).toFloat())
            setColor(color)
            setStroke(DeviceInfo2.getCachedInt(strokeWidth), strokeColor)
        }
    }

    /**
     * Int overload: each non-null colour is wrapped in a single-colour ColorStateList and
     * forwarded, and a null stays null.
     */
    fun createRoundedStrokeDrawable(
        color: Int?,
        strokeColor: Int?,
        strokeWidth: Int,
        cornerRadius: Float
    ): Drawable {
        return createRoundedStrokeDrawable(
            color?.let { ColorStateList.valueOf(color) },
            strokeColor?.let { ColorStateList.valueOf(strokeColor) },
            strokeWidth,
            cornerRadius
        )
    }

    /**
     * Per-corner variant, taking radii in dp for GradientDrawable.cornerRadii, which reads eight
     * values as an x and y pair per corner: top-left, top-right, bottom-right, bottom-left.
     */
    fun createCornerRadiiDrawable(
        color: Int?,
        strokeColor: Int?,
        strokeWidth: Int,
        cornerRadius: FloatArray
    ): Drawable {
        val color2 = color?.let { ColorStateList.valueOf(it) }
        return GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            val radii = FloatArray(8)
            // Only the supplied entries are converted and the rest stay 0, so [8, 8, 8, 8] rounds
            // just the top corners. An array longer than eight throws.
            for (index in cornerRadius.indices) {
                radii[index] = ScreenUtils.dpToPx(cornerRadius[index]).toFloat()
            }
            this.cornerRadii = radii
            this.setColor(color2)
            this.setStroke(DeviceInfo2.getCachedInt(strokeWidth), strokeColor?.let { ColorStateList.valueOf(it) })
        }
    }

    @JvmStatic
    fun loadHotCommentImage(draweeView: SimpleDraweeView, hotIv: Boolean) {
        // A null or empty URL means nothing happens: no load and no visibility change. Otherwise
        // the image is loaded either way, and hotIv only decides visibility.
        hotCommentImage?.takeIf { it.isNotEmpty() }?.let { image ->
            ImageLoader.loadAnimated(draweeView, image, true)
            draweeView.visibility = if (hotIv) View.VISIBLE else View.GONE
        }
    }

    fun tintDrawable(drawable: Drawable, color: Int, isMute: Boolean = false): Drawable {
        var wrapped = DrawableCompat.wrap(drawable)
        // Without mutate, the tint can appear on other drawables that share this drawable's state,
        // such as ones loaded from the same resource; isMute requests a mutate first.
        if (isMute) {
            wrapped = wrapped.mutate()
        }
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
