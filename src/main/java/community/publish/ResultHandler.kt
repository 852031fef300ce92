package community.publish

class ResultHandler(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiError = p1 as kotlin.Pair<*, *>
        // The pair is (message, show): second must be a Boolean and first a String or null, or
        // the casts throw.
        if (apiError.second as Boolean) {
            fragment.showPublishingState(apiError.first as String?, false)
        } else {
            fragment.hidePublishingState()
        }
    }
}
