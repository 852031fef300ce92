/*
 * Orders splash responses by the weight timestamp × (10 − shown), highest first, and counts
 * missing data as shown 0.
 */
package app.splash

object SplashItemComparator : Comparator<AdResponse> {
    override fun compare(o1: AdResponse, o2: AdResponse): Int {
        val v1 = o1.timestamp * (10 - (o1.data?.shown ?: 0))
        val v2 = o2.timestamp * (10 - (o2.data?.shown ?: 0))
        // 按权重降序
        return compareValues(v2, v1)
    }
}
