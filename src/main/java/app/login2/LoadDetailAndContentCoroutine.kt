/*
 * Runs the detail-and-content load, reporting any Throwable rather than rethrowing it.
 */
package app.login2

import app.error.ErrorLogger
import app.error.ErrorMessage
import viewmodel2.ViewState

suspend fun loadDetailAndContent(loader: SuggestionLoader, item: ViewState) {
  try {
    loader.realLoadDetailAndContent(item)
  } catch (e: Throwable) {
    // The tag includes the play id, which prints as null when playInfo is missing.
    val msg: () -> String = { "SuggestionLoader.loadDetailAndContent.${item.playInfo?.id}" }
    ErrorMessage(e, msg)
    ErrorLogger.errorHandler?.invoke(e.message, msg())
  }
}
