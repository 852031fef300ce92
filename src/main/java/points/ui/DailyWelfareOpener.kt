/*
 * When the sign-in response is non-null, puts a daily welfare dialog carrying it as
 * PARAM_DAILY_WELFARE into container R.id.sg of the fragment's child fragment manager. It replaces
 * whatever that container held.
 */
package points.ui

import android.os.Bundle
import com.toon.novel.ease.R
import listeners.DailyWelfareDialog
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.SignInResponse
import kotlin.jvm.internal.Lambda

class DailyWelfareOpener   (private val fragment: CheckInFragment) : Lambda<Unit>(1), (SignInResponse?) -> Unit {

    override fun invoke(info: SignInResponse?) {
        if (info != null) {
            val fm = fragment.childFragmentManager
            fm.beginTransaction().replace(R.id.sg, DailyWelfareDialog().apply {
                arguments = Bundle().apply { putSerializable("PARAM_DAILY_WELFARE", info) }
            }, null).commit()
        }
    }
}
