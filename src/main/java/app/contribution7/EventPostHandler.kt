package app.contribution7

import app.home.suggestion2.SuggestionResponse
import handler.MainThread

/**
 * A null response is dropped. Otherwise the work is posted to the main handler.
 */
class EventPostHandler(private val presenter: ContributionPresenter) : (SuggestionResponse?) -> Unit {
    override fun invoke(result: SuggestionResponse?) {
        result?.let {
            // The presenter's feed adapter takes the page on the main thread.
            MainThread.mainHandler.post { presenter.adapter.setPageData(it) }
        }
    }
}
