/*
 * Removes a keyboard layout listener from its activity when the observed lifecycle reaches
 * ON_DESTROY, so the listener added by the error popup does not outlive the screen.
 */
package renvitec.mobi.contribution.correction.spell

import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.KeyboardUtils

class KeyboardLifecycleObserver(
    private val activity: ComponentActivity,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            KeyboardUtils.removeKeyboardListener(activity, listener)
        }
    }
}
