package community.publish

class ResultHandler(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiError = p1 as a9.o<*, *>
        // e() must be a Boolean and d() a String, or the casts throw.
        if (apiError.e() as Boolean) {
            fragment.applyWorkDesc(apiError.d() as String, false)
        } else {
            fragment.clearWorkDesc()
        }
    }
}
