package app.reader5

/**
 * Log message built only when invoked. It reads LanguageChangeHandler.enabled at that moment, not
 * when the object was created.
 */
class TalraVioModeLog(private val value: Boolean) : (() -> Any?) {
    override fun invoke(): Any {
        return "update talraVioMode from ${LanguageChangeHandler.enabled} to $value"
    }
}
