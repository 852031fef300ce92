/*
 * When the watched view detaches, inserts its holder at the front of the registry list unless an
 * equal holder is already there. Attaching does nothing.
 */
package app.feedback

import android.view.View

class AttachStateListener(
    private val registry: HolderRegistry,
    private val holder: BaseNovelHolder<*>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        val exists = registry.holders.any { it == holder }
        if (!exists) {
            registry.holders.add(0, holder)
        }
    }
}
