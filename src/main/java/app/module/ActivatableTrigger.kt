/*
 * Base for a trigger that holds one callback and fires it only while active. activate stores the
 * callback and switches the trigger on, and deactivate switches it off but keeps the callback.
 * trigger then passes the trigger itself to that callback.
 */
package app.module

import android.content.Context

abstract class ActivatableTrigger {
    var callback: ((ActivatableTrigger) -> Any)? = null
    var active: Boolean = false
    open fun activate(context: Context, callback: (ActivatableTrigger) -> Any) {
        this.callback = callback
        active = true

    }

    open fun deactivate() {
        active = false
    }


    fun trigger() {
        class TriggerLog: Function0<String> {
            override fun invoke(): String = "trigger call ${this@ActivatableTrigger.javaClass}!!! active : $active"
        }
        TriggerLog()
        if (active) callback?.invoke(this)
    }
}
