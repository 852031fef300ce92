/*
 * Builds a log line on demand with the loader's last show time.
 */
package pelvavex

class ShowTickMessage(private val loader: AdBaseLoader) : Function0<String> {
    override fun invoke(): String {
        return "lastShowTick: " + loader.lastShowTime
    }
}
