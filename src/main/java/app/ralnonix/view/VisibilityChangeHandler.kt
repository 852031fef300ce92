package app.ralnonix.view

import listeners.ActionClickListener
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
                // are bound here: previous and next open the neighbouring episode's url (nothing
                // when there is none), the episodes button shows the episode list dialog.
                if (this.holder.itemView.parent == null) {
                    this.holder.onClickListener.invoke(this.holder.itemView)
                    val viewModel = this.holder.viewModel
                    this.holder.binding.layoutPreEpisode.setDebouncedClickListener {
                        viewModel.previousUrl?.let { url -> viewModel.open(url) }
                    }
                    this.holder.binding.layoutNextEpisode.setDebouncedClickListener {
                        viewModel.nextUrl?.let { url -> viewModel.open(url) }
                    }
                    this.holder.binding.layoutEpisodes.setDebouncedClickListener {
                        RalnoNixDialogFragment().show(this.holder.activity.supportFragmentManager, "RalnoNixEpisodes")
                    }
                    this.holder.binding.readerBackTextView.setDebouncedClickListener(ActionClickListener(this.holder, 6))
                }
                this.holder.toggleOperation()
            }
        }
    }
}
