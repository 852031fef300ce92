package community.publish

class ResultHandler(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiError = p1 as kotlin.Pair<*, *>
        // e() must be a Boolean and d() a String, or the casts throw.
        if (apiError.second as Boolean) {
            fragment.applyWorkDesc(apiError.first as String, false)
        } else {
            fragment.clearWorkDesc()
        }
    }
}
