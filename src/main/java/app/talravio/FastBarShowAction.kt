/*
 * Shows the fast-read bar only when asked to and isAllOpen isn't true (null counts as not open),
 * and hides it otherwise. It then refreshes the button.
 */
package app.talravio

import android.view.View

class FastBarShowAction(private val helper: FastBarHelper) : Function1<Boolean, Unit> {
    override fun invoke(shouldShow: Boolean) {
        helper.talraVioBarBinding?.barLayout?.apply {
            visibility =
                if (shouldShow && helper.detailViewModel.isAllOpen != true) View.VISIBLE else View.GONE
        }
        helper.updateButtonState(helper.detailViewModel.fastPlayData.value)
    }
}
