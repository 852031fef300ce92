package app.diagnose2

/**
 * Told where NetworkDiagnoser saved the diagnosis log file.
 */
fun interface FileListener {
    fun onFileSaved(path: String)
}
