/*
 * For a non-null box response, reports a button-click event with the box's element id and the page
 * name, then shows the coupons dialog with the response as PARAM_BOX. A null response does
 * nothing.
 */
package points.ui

import android.os.Bundle
import listeners.WelfareGetCouponsDialogFragment
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.CouponCountResponse
import kotlin.jvm.internal.Lambda

class OpenBoxHandler (private val fragment: CheckInFragment) : Lambda<Unit>(1), (CouponCountResponse?) -> Unit {

    override fun invoke(box: CouponCountResponse?) {
        if (box != null) {
            val bundle = Bundle()
            bundle.putInt("element_id", box.elementId)
            bundle.putString("page_name", fragment.getPageInfo().name)
            EventReporter.reportButtonClick("开宝箱成功", bundle)
            val dialog = WelfareGetCouponsDialogFragment()
            dialog.arguments = Bundle().apply { putSerializable("PARAM_BOX", box) }
            // The dialog is shown through the parent fragment manager under the tag
            // "BoxOpenDialog". The config handler shows the same dialog class under a different
            // tag.
            dialog.show(fragment.parentFragmentManager, "BoxOpenDialog")
        }
    }
}
