/*
 * Closes the inspiration detail screen when given true; false does nothing.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

class InspirationFinisher(private val activity: InspirationDetailActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1){
            activity.finish()
        }
    }

}
