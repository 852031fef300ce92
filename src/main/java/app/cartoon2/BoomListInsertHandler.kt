package app.cartoon2

import app.boom2.BoomListResponse.BoomItem

import kotlin.jvm.internal.Lambda

import handler.MainThread

import mobi.renvitec.module.activity.CartoonBoomActivity

class BoomListInsertHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<BoomItem, Unit> {
    override fun invoke(r: BoomItem) {
        activity.boomController.apply {
            // Inserted right after the item currently displayed, so it plays next rather than
            // last.
            waitingEffects.add(displayingIndex + 1, r)
            // The poke starts the bubble chain unless it is already running.
            MainThread.mainHandler.post { if (!running) showNextEffect() }
        }
    }
}
