/*
 * Bundles the task loader and profile loader the reward executions call.
 */
package app.points.usecase

import points.callback.PointsTaskLoader
import points.callback.UserProfileLoader

class GetRewardUseCase(
    val rewardSource: PointsTaskLoader,
    val rewardDialogHelper: UserProfileLoader
)
