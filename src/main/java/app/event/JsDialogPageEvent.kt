/*
 * A mutable data holder pairing a nullable page name with the enterOrExistPage boolean flag.
 */
package app.event

data class JsDialogPageEvent(
    var pageName: String?,
    var enterOrExistPage: Boolean
)
