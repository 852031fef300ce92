package app.feedback

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.cartoon.viewbinder.FavoriteDelegate
import app.fiction.ModelItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R

/**
 * Holder whose item view is a full-width, wrap-content FrameLayout created in code rather than
 * inflated.
 */
class NovelOperatorVH(parent: ViewGroup) : BaseNovelHolder<ModelItem>(
    FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -2) }
) {
    val container = itemView as ViewGroup
    // Deferred because presenter and config read the current page model on first access. The
    // holder is made without the binder's own like-update collector; LikeEventCollectJob updates
    // it instead.
    val adapter = lazy { FavoriteDelegate(presenter, config) }
    private val scopeLazy by lazy { adapter.value.createDefaultViewHolder(LayoutInflater.from(itemView.context), container) }
    val scope get() = scopeLazy

    /** The screen the holder is shown in; its lifecycle bounds the like-event collection. */
    fun lifecycleOwner(): LifecycleOwner = itemView.context as LifecycleOwner

    /** Keeps the operation row's like state in step with the reader's like events. */
    suspend fun collectLikeEvents() = LikeEventCollectJob(this).run()

    companion object {
        /**
         * Converted to pixels once, on first use, and shared by all instances.
         */
        val ITEM_HEIGHT: Int by lazy { ScreenUtils.dpToPx(132.0f) }
    }
    val highlightColor = ContextCompat.getColor(itemView.context, R.color.po)
}
