/*
 * Writes a boom history's name into the bubble background's count view and into its copy. It then
 * applies the text gradient to both views, after the text is set, the same way the total-count
 * handler does.
 */
package app.cartoon2

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonBoomActivity

import app.reader4.TextGradient

import app.boom.ComicsBoomViewModel

class BoomTextHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<ComicsBoomViewModel.BoomHistory, Unit> {
    override fun invoke(h: ComicsBoomViewModel.BoomHistory) {
        activity.binding.bubbleBackground.countView.text = h.name
        activity.binding.bubbleBackground.countViewCopy.text = h.name
        TextGradient.applyGradient(activity.binding.bubbleBackground.countView)
        TextGradient.applyGradient(activity.binding.bubbleBackground.countViewCopy)
    }
}
