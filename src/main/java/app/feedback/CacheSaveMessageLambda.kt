/*
 * Builds a log message for saving a holder, evaluated only when invoked.
 */
package app.feedback

class CacheSaveMessageLambda(private val holder: BaseNovelHolder<*>) : () -> String {
    override fun invoke(): String = "save cache($holder)"
}
