/*
 * Forwards a true flag to the activity's back-press handling; false or null does nothing.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

class BackPressFunction(
    private val receiver: BaseReadActivity<*>,
) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) {
        if (p1 == true) {
            receiver.onBackPressed()
        }
    }
}
