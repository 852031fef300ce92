package app.callbacks

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.util2.ActivityTracker

/**
 * The page dialogs of LocalDialogEventHandler (the app.bus.PopupDialog actions of this package)
 * show on the current activity.
 */
internal fun currentFragmentActivity(): FragmentActivity? =
    ActivityTracker.getInstance()?.currentActivity as? FragmentActivity

/**
 * Shows a dialog fragment on the current activity and calls dismissCallback(true) once it is
 * destroyed; with no activity to show it on, dismissCallback(false) at once.
 */
internal fun showUntilDestroyed(dialog: DialogFragment, tag: String?, dismissCallback: (Boolean) -> Unit) {
    val activity = currentFragmentActivity()
    if (activity == null || activity.isFinishing) {
        dismissCallback(false)
        return
    }
    dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismissCallback(true)
        }
    })
    dialog.show(activity.supportFragmentManager, tag)
}
