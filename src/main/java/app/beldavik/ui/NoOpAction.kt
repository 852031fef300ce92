package app.beldavik.ui

/**
 * Passed as the third argument when AudioUploadFragment builds its PermissionRequester.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // no-op: intentionally does nothing.
    }
}
