package app.reader5

/**
 * Shared lazily evaluated log message that always returns "initialize".
 */
object InitializeLog : (() -> Any?) {
    override fun invoke(): Any? = "initialize"
}
