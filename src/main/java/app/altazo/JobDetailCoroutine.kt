/*
 * Delegates to the view model's loadDetail, with no other steps.
 */
package app.altazo

suspend fun _jobDetailCoroutine(viewModel: AltaZoViewModel) {
    viewModel.loadDetail()
}
