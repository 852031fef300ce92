/*
 * Base for items whose height is baseHeight divided by width/imageHeight: a width of 600 and an
 * image of 300 give a scale of 2, so a base of 800 becomes 400.
 */
package app.fiction

abstract class ScaledItem : BaseItem() {
    /**
     * 当前图片缩放的比例。
     */
    var scale = 1f

    fun scaledHeight(width: Int, imageHeight: Int): Int {
        // A zero width or image height returns 0 and leaves scale unchanged.
        if (width * imageHeight == 0) {
            return 0
        }

        scale = width / imageHeight.toFloat()
        return (baseHeight() / scale).toInt()
    }

    abstract fun baseHeight(): Int
}
