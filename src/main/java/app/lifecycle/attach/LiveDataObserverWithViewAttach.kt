/*
 * Registers one attach-state listener on the view that adds the observer on attach and removes it
 * on detach, with a flag keeping the two calls paired.
 */
package app.lifecycle.attach

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.log.logD

/**
 * 仅View挂载时进行对LiveData的监听
 */
class LiveDataObserverWithViewAttach<T>(view: View,
                              liveData: LiveData<T>,
                              private val tag: String,
                              observer: Observer<T>) {
    /**
     * Blocks a second observe on repeated attach and the removal of an observer that was never
     * added.
     */
    var attached = false

    init {
        view.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    if (attached.not()) return
                    {"LiveDataObserverWithViewAttach remove $observer"}.logD(tag)
                    liveData.removeObserver(observer)
                    attached = false
                }

                override fun onViewAttachedToWindow(v: View) {
                    if (attached) return
                    // If the context isn't a LifecycleOwner, nothing is observed and attached
                    // stays false, so the next detach does nothing either.
                    val lifecycleOwner = view.context as? LifecycleOwner ?: return
                    {"LiveDataObserverWithViewAttach observe $observer"}.logD(tag)
                    attached = true
                    liveData.observe(lifecycleOwner, observer)
                }
            }
        )
    }
}
