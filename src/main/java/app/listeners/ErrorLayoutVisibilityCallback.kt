/*
 * Shows the CorrectActivity error layout for true and sets it GONE for false, so a hidden error
 * takes no layout space.
 */
package app.listeners

import android.view.View
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class ErrorLayoutVisibilityCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        owner.binding.layoutError.errorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
