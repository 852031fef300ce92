package pelvavex

internal class PriorityFilter : (BaseAd2<*>) -> Boolean {

    override fun invoke(ad: BaseAd2<*>): Boolean {
        val minPriorityKey = 50
        // Matches an ad height of exactly 50, not values above it.
        return ad.getAdView().height == minPriorityKey
    }
}
