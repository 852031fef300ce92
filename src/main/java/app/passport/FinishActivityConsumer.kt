/*
 * Finishes the interest setting activity whether the result is true or false.
 */
package app.passport

import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity

internal class FinishActivityConsumer(private val activity: DorroLiaInterestSettingActivity) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        activity.finish()
    }
}
