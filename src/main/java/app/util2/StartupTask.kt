package app.util2

/**
 * The splash's once-per-process start work, run on a worker thread: hands the saved language to
 * the API hosts, as LanguageInitializer does for a context.
 */
object StartupTask : () -> Unit {
    override fun invoke() {
        ApiHostManager.changeLanguage(LanguageManager.getLanguage())
    }
}
