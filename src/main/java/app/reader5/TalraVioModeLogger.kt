package app.reader5

/**
 * Log message built only when invoked: the fast-read mode read from remote config, null when the
 * key is unset.
 */
class TalraVioModeLogger(private val value: Boolean?) : (() -> Any?) {
    override fun invoke(): Any {
        return "firebase config {fast_read_mode_new: $value}"
    }
}
