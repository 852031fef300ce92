/*
 * Lazily builds a message combining MTPushService with the throwable's toString.
 */
package push

class PushErrorLog(
    @JvmField val throwable: Throwable
) : () -> Any {

    override fun invoke(): Any {
        return "MTPushService $throwable"
    }
}
