package app.contribution7

import app.home.suggestion2.SuggestionResponse
import com.applovin.impl.adview.u_2
import handler.MainThread

/**
 * A null response is dropped. Otherwise the work is posted to the main handler.
 */
class EventPostHandler(private val presenter: ContributionPresenter) : (SuggestionResponse?) -> Unit {
    override fun invoke(result: SuggestionResponse?) {
        result?.let {
            MainThread.mainHandler.post(u_2(presenter, it, 8))
        }
    }
}
