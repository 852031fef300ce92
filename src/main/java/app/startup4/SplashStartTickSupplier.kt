/*
 * Returns the splash start tick it was built with and ignores the argument.
 */
package app.startup4

class SplashStartTickSupplier(private val splashStartTick: Long) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return splashStartTick
    }
}
