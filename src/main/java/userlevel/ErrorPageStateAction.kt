/*
 * Passes each nullable Boolean unchanged to the activity's setErrorViewVisible.
 */
package userlevel

import mobi.renvitec.userlevel.UserLevelActivity

class ErrorPageStateAction(private val receiver: UserLevelActivity) : (Boolean?) -> Unit {
    override operator fun invoke(it: Boolean?) {
        receiver.setErrorViewVisible(it)
    }
}
