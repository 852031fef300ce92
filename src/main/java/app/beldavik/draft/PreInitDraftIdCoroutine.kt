/*
 * Asks the draft repository to create a draft id.
 */
package app.beldavik.draft

suspend fun DialogDraftViewModel.preInitDraftId() {
        draftRepository.createDraftId()
    }
