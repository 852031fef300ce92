/*
 * Binds refreshed auto-buy lists to the screen by collecting the event flow with a
 * ListDataCollector, suspending the caller while collection runs.
 */
package renvitec.autobuy

import app.adapter.BaseBinderAdapter
import app.dialog4.EventFlow
import mobi.renvitec.home.base.autobuy.AutoBuyResponse
import mobi.renvitec.home.base.autobuy.AutoBuySettingActivity

suspend fun BindListContinuation(
        eventFlow: EventFlow<AutoBuyResponse>,
        adapter: BaseBinderAdapter<AutoBuyResponse.AutoBuyItem>,
        activity: AutoBuySettingActivity
) {
    eventFlow.flow.collect(ListDataCollector(adapter, activity))
}
