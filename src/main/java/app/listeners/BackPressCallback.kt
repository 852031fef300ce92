/*
 * Forwards a true signal to the edit activity's onBackPressed; false is ignored, so only positive
 * emissions trigger back navigation.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity

class BackPressCallback(
    private val owner: NewContributionNovelWorkEditActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
        override fun invoke(backPressed: Boolean) {
            if (backPressed) {
                owner.onBackPressed()
            }
        }
    }
