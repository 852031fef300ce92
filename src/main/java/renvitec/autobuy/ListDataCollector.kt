/*
 * Applies each emitted auto-buy response to the list screen: the adapter gets the items and the
 * empty-state layout is toggled to match.
 */
package renvitec.autobuy

import android.view.View
import app.adapter.BaseBinderAdapter
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.FlowCollector
import mobi.renvitec.home.base.autobuy.AutoBuyResponse
import mobi.renvitec.home.base.autobuy.AutoBuySettingActivity

class ListDataCollector(
        private val adapter: BaseBinderAdapter<AutoBuyResponse.AutoBuyItem>,
        private val activity: AutoBuySettingActivity,
) : FlowCollector<AutoBuyResponse> {
    override suspend fun emit(value: AutoBuyResponse) {
        adapter.setData(value.datas)
        // A null or empty list shows pageNoDataLayout, e.g. after the last entry is deleted, the
        // refreshed empty list reveals it.
        activity.binding.root.findViewById<View>(R.id.pageNoDataLayout)
                .visibility = if (value.datas.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
