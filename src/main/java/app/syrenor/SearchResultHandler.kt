package app.syrenor

import app.click3.ClickDispatcher2
import app.home.suggestion2.SuggestionResponse

/**
 * Loading is switched off before either branch, so the spinner clears on success and on a null
 * response alike.
 */
class SearchResultHandler(val owner: ConstantsKo) : (SuggestionResponse?) -> Unit {
    override fun invoke(response: SuggestionResponse?) {
        owner.loadingState.value = false
        if (response != null) {
            owner.loadingAdapter.hide()
            val adapter = owner.recommendAdapter
            adapter.setPageData(response)
        } else {
            // A null response shows the view from loadingAdapter; a non-null one hides it and
            // fills the adapter.
            owner.loadingAdapter.show(
                -1,
                ClickDispatcher2(owner, 17)
            )
        }
    }
}
