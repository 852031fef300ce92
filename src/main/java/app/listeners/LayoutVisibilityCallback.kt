/*
 * Shows the author info layout for true and sets it GONE for false, so it takes no space instead
 * of leaving a gap.
 */
package app.listeners

import android.view.View
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity

class LayoutVisibilityCallback(
    private val owner: AuthorInfoEditActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        owner.binding.infoLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
