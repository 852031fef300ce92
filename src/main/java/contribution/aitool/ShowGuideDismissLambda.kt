/*
 * Removes the guide overlay from its parent when it is ignored and resets
 * AiToolHelper.guideDismissed to false.
 */
package contribution.aitool

import android.view.ViewGroup
import renvitec.mobi.contribution.view.ContributionAiToolGuideView

class ShowGuideDismissLambda(
    private val parent: ViewGroup,
    private val view: ContributionAiToolGuideView,
) : () -> Unit {
    override operator fun invoke() {
        parent.removeView(view)
        AiToolHelper.guideDismissed = false
    }
}
