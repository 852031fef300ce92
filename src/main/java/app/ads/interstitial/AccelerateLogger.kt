/*
 * Lazily builds a log message naming the acceleration's starting and resulting values.
 */
package app.ads.interstitial

class AccelerateLogger(private val value: Long, private val diff: Long) :
    () -> String {
    override fun invoke() = "with valuable ad, accelerate from $value to $diff"
}
