/*
 * Shows the benefit center's check-in button when given true; false leaves the button's visibility
 * as it was.
 */
package points.ui

import android.view.View
import java.util.Objects

internal class VisibilityToggleHandler(private val fragment: BenefitCenterFragment) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            Objects.toString(fragment.checkInButton)
            fragment.checkInButton?.visibility = View.VISIBLE
        }
    }
}
