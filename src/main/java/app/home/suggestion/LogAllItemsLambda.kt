/*
 * Wraps a list of suggestion items as a no-argument action that logs each item's fields in list
 * order.
 */
package app.home.suggestion

import app.home.suggestion2.SuggestionResponse
import mobi.renvitec.common.event.CommonSuggestionEventLogger

class LogAllItemsLambda(private val data: List<SuggestionResponse.SuggestionItem>) :
    Function0<Unit> {
    override fun invoke()
    {
        data.forEach {
            CommonSuggestionEventLogger.log(it.createLogFields())
        }
    }

}
