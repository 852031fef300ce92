/*
 * When the id is non-null, reports a coupon-claim click event with the content id and page name.
 * It then marks the first works-adapter item with that id as received and refreshes the list. A
 * null id still sends no event, and a missing match leaves the list untouched.
 */
package points.ui

import androidx.core.os.bundleOf
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.points.view.CheckInFragment
import kotlin.jvm.internal.Lambda

class ReceiveCouponHandler  (private val fragment: CheckInFragment) : Lambda<Unit>(1), (Int?) -> Unit {

    override fun invoke(id: Int?) {
        if (id != null) {
            val bundle = bundleOf("content_id" to id)
            bundle.putString("page_name", fragment.getPageInfo().name)
            EventReporter.reportButtonClick("领取免费阅读券", bundle)
            val adapter = fragment.worksAdapter
            adapter.items?.find { it.id == id }?.let {
                it.isReceived = true
                // The whole list is rebound only when a matching item was found.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
