package app.ralnonix.view

import listeners.ActionClickListener
import com.luck.picture.lib.b_2
import com.luck.picture.lib.d_2
import com.luck.picture.lib.n_2
import kotlin.jvm.internal.Lambda
import app.listener2.SwitchClickListener
import app.dialog4.setDebouncedClickListener

/**
 * Handles a requested visibility. A value equal to operationVisible only logs. During an animation
 * the action button is rebound, but nothing is toggled.
 */
class VisibilityChangeHandler(val holder: RalnoNixOperationVH) : Lambda<Unit>(1), (Boolean?) -> Unit {
    override fun invoke(bool: Boolean?) {
        if (this.holder.operationVisible == bool) {
            val message = LogVisibleChange(bool)
        } else {
            this.holder.binding.actionTextView.setOnClickListener(SwitchClickListener(this.holder, 14))
            if (this.holder.animating) {
                val message = LogAnimating
            } else {
                // A parentless itemView means the first show. The episode and back click handlers
                // are bound here, with one shared DurationStore.
                if (this.holder.itemView.parent == null) {
                    this.holder.onClickListener.invoke(this.holder.itemView)
                    val durationStore = DurationStore(this.holder)
                    this.holder.binding.layoutPreEpisode.setDebouncedClickListener(b_2(this.holder, durationStore, 16))
                    this.holder.binding.layoutNextEpisode.setDebouncedClickListener(n_2(this.holder, durationStore, 13))
                    this.holder.binding.layoutEpisodes.setDebouncedClickListener(d_2(this.holder, durationStore, 16))
                    this.holder.binding.readerBackTextView.setDebouncedClickListener(ActionClickListener(this.holder, 6))
                }
                this.holder.toggleOperation()
            }
        }
    }
}
