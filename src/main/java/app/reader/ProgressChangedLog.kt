package app.reader

/**
 * Lazy log text for a reading-progress change; the values are read when invoked.
 */
internal class ProgressChangedLog(
    private val needSync: Boolean,
    private val progress: ReadProgress
) : () -> String {
    override fun invoke(): String = "onProgressChanged($progress, needSync=$needSync)"
}
