/*
 * When signalled with true, reapplies the country and city from the activity's userViewModel
 * author info to the location display; false does nothing.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity

class AuthorLocationRefresher(
    private val owner: AuthorInfoEditActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
        override fun invoke(it: Boolean) {
            if (it) {
                // A missing info, data or field falls back to 0, and each value does so on its
                // own.
                val countryVal = owner.userViewModel.authorInfo.value?.data?.authorCountry ?: 0
                val cityVal = owner.userViewModel.authorInfo.value?.data?.authorCity ?: 0
                owner.updateLocation(countryVal, cityVal)
            }
        }
    }
