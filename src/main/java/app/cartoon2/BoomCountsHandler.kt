/*
 * Puts the total boom count into both bubble count views and applies the text gradient to each. It
 * then appends the response's items to the end of the boom controller's waiting queue. Finally it
 * posts a start request to the main thread, which begins showing effects only if the controller is
 * idle.
 */
package app.cartoon2

import app.boom2.BoomListResponse

import handler.MainThread

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonBoomActivity

import app.reader4.TextGradient

class BoomCountsHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<BoomListResponse, Unit> {
    override fun invoke(r: BoomListResponse) {
        activity.binding.bubbleBackground.countView.text = r.totalBoomCount
        activity.binding.bubbleBackground.countViewCopy.text = r.totalBoomCount
        TextGradient.applyGradient(activity.binding.bubbleBackground.countView)
        TextGradient.applyGradient(activity.binding.bubbleBackground.countViewCopy)
        activity.boomController.apply {
            waitingEffects.addAll(r.data)
            // The poke starts the bubble chain unless it is already running.
            MainThread.mainHandler.post { if (!running) showNextEffect() }
        }
    }
}
