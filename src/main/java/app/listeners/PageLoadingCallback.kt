/*
 * Sets the edit activity's page loading indicator from a Boolean: true shows it and false hides
 * it, so each emission fully decides its state.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity

class PageLoadingCallback(
    private val owner: NewContributionNovelWorkEditActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            if (isLoading) {
                owner.showPageLoading()
            } else {
                owner.hidePageLoading()
            }
        }
    }
