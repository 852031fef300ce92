package app.event

/**
 * Pairs a page name with the enterOrExistPage flag for that page.
 */
data class JSDialogPageEvent(
    var pageName: String?,
    var enterOrExistPage: Boolean
)
