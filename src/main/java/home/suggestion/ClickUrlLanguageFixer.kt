/*
 * Adds the current language as a _language query parameter to click URLs of items inside sections
 * whose itemsType is 36. URLs that already carry that parameter are left alone. The response is
 * changed in place and the same object is returned, null included.
 */
package home.suggestion

import android.net.Uri
import app.home.suggestion2.SuggestionResponse
import app.nav.Router
import app.util2.LanguageManager

object ClickUrlLanguageFixer : (SuggestionResponse?) -> SuggestionResponse? {

    override fun invoke(it: SuggestionResponse?): SuggestionResponse? {
        it?.data?.forEach {
            if (it?.itemsType == 36) {
                it.items?.forEach {
                    if (it?.clickUrl != null && Uri.parse(it.clickUrl)?.getQueryParameter("_language") == null) {
                        it?.clickUrl =
                            Router.appendQueryParam(it?.clickUrl, "_language", LanguageManager.getCurrentLanguage())
                    }
                }
            }
        }
        return it
    }
}
