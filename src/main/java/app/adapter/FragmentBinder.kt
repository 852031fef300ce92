/*
 * Adds a fragment into a container view only after two things are true: a fragment has been
 * supplied and the view is attached to a window. Even then the add waits a configurable delay.
 * setFragment and the attach listener both call tryAddFragment, which keeps at most one delayed
 * add posted. Detaching cancels a pending add. Once a commit has run, no later call adds again.
 * FragmentBinderCache returns the same binder for a view on repeated lookups.
 */
package app.adapter

import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.AbilityConfig
import mobi.renvitec.module.base.sensors.AppQualityLogger

class FragmentBinder(
    private val fragmentManager: FragmentManager,
    private val view: View
) {

    private var fragment: Fragment? = null
    private var fragmentAdded = false
    private var viewAttached = false
    /**
     * The delay is in milliseconds and is read once, when the binder is built.
     */
    private val delayMs =
        AbilityConfig.getInt("reader.unlock_fragment_pending", 100).toLong()
    private var pendingRunnable: Runnable? = null

    class FragmentBinderCache {
        val binders = mutableMapOf<View, FragmentBinder>()
        fun getOrCreate(
            view: View,
            fragmentManager: FragmentManager
        ): FragmentBinder {
            var binder = binders[view]
            if (binder != null) return binder
            binder = FragmentBinder(fragmentManager, view)
            binders[view] = binder
            return binder
        }
    }

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewAttached = true
                tryAddFragment()
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewAttached = false
                // Removing the posted runnable stops the commit from running against a detached
                // container; the quality log records each such cancellation.
                pendingRunnable?.let { runnable ->
                    view.removeCallbacks(runnable)
                    AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
                        bizType = "FragmentBinder.pendingOnDetached"
                    })
                }
            }
        })
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
        tryAddFragment()
    }

    private fun tryAddFragment() {
        val logMessage = { "tryAddFragment add($fragmentAdded), attached($viewAttached), fragment($fragment) " }
        // Any early return leaves the add for a later call, from either setFragment or the next
        // attach.
        if (fragmentAdded) return
        val fragment = fragment ?: return
        if (!viewAttached) return
        // Cancelling the earlier post means that repeated calls within the delay leave only the
        // newest runnable queued.
        pendingRunnable?.let { view.removeCallbacks(it) }
        val runnable = Runnable { AddFragmentAction(fragment).invoke() }
        pendingRunnable = runnable
        view.postDelayed(runnable, delayMs)
    }

    private inner class AddFragmentAction(
        private val fragment: Fragment
    ) : Function0<Unit> {
        override fun invoke() {
            val transaction = fragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, with the risk that it is not restored.
            transaction.add(view.id, fragment)
            transaction.commitAllowingStateLoss()
            fragmentAdded = true
            pendingRunnable = null
        }
    }

}
