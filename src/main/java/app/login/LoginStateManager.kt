package app.login

import app.callback4.ResultCallback
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Actions waiting for a sign-in: each registered callback runs once, on the main thread, when the
 * next successful login is announced (SwitchState(true) on the default EventBus), and is then
 * dropped. A logout (SwitchState(false)) runs nothing and keeps them waiting.
 */
class LoginStateManager private constructor() {

    private val pending = ArrayList<ResultCallback<Any?>>()

    fun register(callback: ResultCallback<*>) {
        @Suppress("UNCHECKED_CAST")
        pending.add(callback as ResultCallback<Any?>)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: SwitchState) {
        if (!event.visible) return
        val callbacks = ArrayList(pending)
        pending.clear()
        EventBus.getDefault().unregister(this)
        callbacks.forEach { it.onResult(event) }
    }

    companion object {
        private val instance = LoginStateManager()

        @JvmStatic
        fun getInstance(): LoginStateManager = instance
    }
}
