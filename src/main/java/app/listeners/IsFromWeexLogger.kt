/*
 * Builds a log line labelled isFromWeex from hasChangedLiveData's current value, which prints
 * "null" until a value is set.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity

class IsFromWeexLogger(
    private val owner: NewContributionNovelWorkEditActivity
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "getData: isFromWeex = ${owner.viewModel.hasChangedLiveData.value}"
}
