/*
 * Lazily builds a log text listing a model's source size, the screen limits and its computed
 * width, height and ad size.
 */
package ads.video

class SizeMessage(private val model: VideoBannerModel) : () -> String? {
    override fun invoke() =
                "size(${model.size}): mw(${VideoBannerModel.maxWidth})," +
                        " mh(${VideoBannerModel.maxHeight})," +
                        " w(${model.width}), h(${model.height})," +
                        " adSize(${model.adSize})"
}
