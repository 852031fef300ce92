/*
 * Builds, when invoked, a log line giving a fixed pool's name, its requested thread count and its
 * optimized thread count.
 */
package app.evdavex

internal class FixedPoolLogMessage(
        private val name: String?,
        private val nThread: Int,
        private val optimizedThreadNum: Int
) : () -> Any {

    override fun invoke(): String =
            "FixedTP, name is $name  nThread is $nThread , optimizedThreadNum $optimizedThreadNum"
}
