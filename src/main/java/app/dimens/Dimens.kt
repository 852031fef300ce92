/*
 * Holds a 16dp radius converted to pixels, and an always-null NONE.
 */
package app.dimens

import app.util2.AppHelper
import app.util2.ScreenUtils

class Dimens {
    companion object {
        val radius: Int = ScreenUtils.dpToPxWithContext(AppHelper.getApplication(), 16f)
        val NONE: Dimens? = null
    }
}
