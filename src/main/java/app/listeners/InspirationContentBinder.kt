/*
 * Fills the inspiration title and content fields from an episode. A null episode leaves both
 * fields unchanged.
 */
package app.listeners

import api.writing.Episode
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

class InspirationContentBinder(private val activity: InspirationDetailActivity) : (Episode?) -> Unit {
    override fun invoke(it: Episode?) {
        it?.let {
            activity.binding.inspirationContentEt.setText(it.content)
            activity.binding.inspirationTitleEt.setText(it.title)
        }
    }

}
