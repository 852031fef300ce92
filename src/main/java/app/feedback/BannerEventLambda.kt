/*
 * Callback that ignores nothing of its result and posts a SetSpaceTask for the holder on the main
 * thread.
 */
package app.feedback

import handler.WorkerHelper

class BannerEventLambda(private val holder: NovelBannerAdAndCommentHolder) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        WorkerHelper.runOnMainThread(
            SetSpaceTask(holder, result)
        )
    }
}
