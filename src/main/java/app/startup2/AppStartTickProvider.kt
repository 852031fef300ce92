/*
 * Supplies the app start tick given at construction and ignores whatever argument it is called
 * with.
 */
package app.startup2

internal class AppStartTickProvider(private val appStartTick: Long) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        return appStartTick
    }
}
