/*
 * Lists the text and image fields a native ad exposes; MainImage carries one image's URL and pixel
 * size.
 */
package ads.model

interface NativeAd2{
    val description: String?
    val iconUrl: String?
    val callToAction: String?
    val rating: Float?
    val mainImage: MainImage?
    val title: String?
    class MainImage {
        @JvmField
        var url: String? = null
        @JvmField
        var width = 0
        @JvmField
        var height = 0
        val aspectRatio: Float
            get() = if (width > 0 && height > 0) {
                width * 1.0f / height
            } else 1.3333334f // 默认4:3
    }
}
