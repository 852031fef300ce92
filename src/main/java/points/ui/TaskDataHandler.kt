/*
 * Passes a user response's data to the benefit center fragment's bindPoints.
 */
package points.ui

import app.core2.UserResponse

internal class TaskDataHandler(private val fragment: BenefitCenterFragment) : (UserResponse) -> Unit {
    override fun invoke(userResponse: UserResponse) {
        fragment.bindPoints(userResponse.data)
    }
}
