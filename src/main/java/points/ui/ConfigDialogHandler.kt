/*
 * Chooses a dialog by the config's configType, where a null config or missing type counts as 0 and
 * does nothing. Type 3 with at least one item shows the coupons dialog with the whole response.
 * Type 4 shows a toast when the items are empty or missing, and otherwise shows the empty-box
 * dialog with only the data part.
 */
package points.ui

import android.os.Bundle
import com.toon.novel.ease.R
import listeners.EmptyBoxDialog
import listeners.WelfareGetCouponsDialogFragment
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.CouponConfigResponse
import app.ui.popup.ToastCompat
import kotlin.jvm.internal.Lambda

class ConfigDialogHandler(private val fragment: CheckInFragment) : Lambda<Unit>(1), (CouponConfigResponse?) -> Unit {

    override fun invoke(config: CouponConfigResponse?) {
        if ((config?.data?.configType ?: 0) == 3) {
            if ((config?.data?.items?.size ?: 0) > 0 && config != null) {
                val dialog = WelfareGetCouponsDialogFragment()
                // Both dialogs read their input from PARAM_CONFIG. Type 3 stores the full response
                // under that key, while type 4 below stores only `config.data`.
                dialog.arguments = Bundle().apply { putSerializable("PARAM_CONFIG", config) }
                dialog.show(fragment.parentFragmentManager, "FreeWorksDialog")
            }
        }
        if ((config?.data?.configType ?: 0) == 4) {
            if ((config?.data?.items?.size ?: 0) <= 0) {
                ToastCompat.createShortRes(R.string.bqs).show()
            } else if (config != null) {
                val data = config.data ?: return
                EmptyBoxDialog().apply {
                    arguments = Bundle().apply { putSerializable("PARAM_CONFIG", data) }
                }.show(fragment.parentFragmentManager, "EmptyBoxDialog")
            }
        }
    }
}
