/*
 * Loads only what is still null, detail before content, then always calls onLoadCompleted.
 */
package app.altazo

suspend fun _reloadCoroutine(viewModel: AltaZoViewModel) {
    if (viewModel.detail == null) {
        viewModel.loadDetail()
    }
    if (viewModel.content == null) {
        viewModel.loadContent()
    }
    viewModel.onLoadCompleted()
}
