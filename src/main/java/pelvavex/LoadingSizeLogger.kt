/*
 * Builds a log line on demand: place id from the ad's load position, the storage's loading ads,
 * and the new request.
 */
package pelvavex

internal class LoadingSizeLogger(
    private val ad: BaseAd2<*>,
    private val storage: AdStorage
) : Function0<String> {
    override fun invoke(): String {
        return "loading size of ${BizPositionResolver.resolvePlaceId(ad.adRequest.loadPosition)}: " +
                "${storage.loadingAds}, " +
                "new onLoad ${ad.adRequest}"
    }
}
