/*
 * When invoked, hands UpdateHeightLambda for the holder and height to
 * WorkerHelper.runOnMainThread.
 */
package app.home.suggestion

import handler.WorkerHelper

internal class PostHeightAction(
    private val holder: TopicRecommendVerticalHolder,
    private val height: Int,
) : () -> Unit {
    override fun invoke() {
        WorkerHelper.runOnMainThread(UpdateHeightLambda(holder, height))
    }
}
