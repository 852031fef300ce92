/*
 * Lazily formats a log text as the current error count followed directly by errorMsg, read when
 * invoked.
 */
package app.timing2

class ErrorCountMessage(val stats: RequestStats, val errorMsg: String) : () -> Any {
    public override operator fun invoke(): Any {
        return java.lang.Integer.valueOf(stats.errors).toString() + errorMsg
    }
}
