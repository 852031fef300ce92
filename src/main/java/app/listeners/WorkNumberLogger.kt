/*
 * Builds a log message with the view model's selectedType under the label workNumber, read fresh
 * on each call.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity

class WorkNumberLogger(
    private val owner: NewContributionNovelWorkEditActivity
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "getData: workNumber = ${owner.viewModel.selectedType}"
}
