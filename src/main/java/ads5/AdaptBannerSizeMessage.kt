/*
 * Builds text of an adaptBannerSize call from scale, width and height.
 */
package ads5

class AdaptBannerSizeMessage(
    private val scale: Float,
    private val width: Int,
    private val height: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return "adaptBannerSize($scale, $width, $height)"
    }
}
