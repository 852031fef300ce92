package app.cartoon2

import app.effects.bubble.BubbleEffectQueue

import mobi.renvitec.module.activity.CartoonBoomActivity

/**
 * Forwards the bubble queue's near-end call to the activity's ViewModel without handling it here.
 */
class BoomActionListener(val activity: CartoonBoomActivity) : BubbleEffectQueue.Callback {
    override fun onNearEnd() {
        activity.viewModel.fetchBoomHistories()
    }
}
