/*
 * Builds a log message with the edit view model's typeCode, read fresh each time invoke runs.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity

class ContentTypeLogger(
    private val owner: NewContributionNovelWorkEditActivity
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "getData: contentType = ${owner.viewModel.typeCode}"
}
