/*
 * Keeps a NovelOperatorVH's like row in step with the reader's like events. run suspends while
 * collecting the presenter's like-event flow, routing each value through EpisodeFilterCollector,
 * so only events for the holder's current episode, received while attached, reach
 * LikeStateCollector.
 */
package app.feedback

import android.view.View
import android.widget.TextView
import app.util2.ActivityTracker
import ui.widget.TextViewHelper
import app.util2.ConditionalSelector
import app.reader.LoadOptions
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.FlowCollector
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon

class LikeEventCollectJob(private val owner: NovelOperatorVH) {

    suspend fun run() {
        owner.presenter.likeEvents.flow.collect(EpisodeFilterCollector(LikeStateCollector(owner), owner))
    }

    class LikeStateCollector(private val owner: NovelOperatorVH) : FlowCollector<LoadOptions> {
        override suspend fun emit(value: LoadOptions) {
            // Skips the update when no data or no model is bound.
            val d = owner.data ?: return
            val m = d.model ?: return
            val tvLike: TextView = owner.scope.itemView.findViewById(R.id.ckx)
            val compiled: AbsMTypefaceEffectIcon = owner.scope.itemView.findViewById(R.id.b5f)
            // The count is read from the bound model, not from the event, so it shows whatever the
            // model currently holds.
            tvLike.text = m.likeCount.toString()
            tvLike.isSelected = value.enabled
            val fee = value.enabled && value.source != null
            compiled.isSelected = value.enabled
            compiled.visibility = ConditionalSelector.select(fee, View.INVISIBLE, View.VISIBLE)
            // The effect animations play only for an enabled like with no source and no fee flag,
            // on the icon and also on the activity's decor view when an activity can be found.
            if (!value.feeFlag && value.enabled && value.source == null) {
                val textHelper = TextViewHelper.forView(compiled, TextViewHelper.ICON_EFFECT)
                textHelper.play("")
                ActivityTracker.getActivityFromView(compiled)?.window?.decorView?.let { TextViewHelper.forView(it, TextViewHelper.ROOT_EFFECT).play("") }
            }
            val color = ConditionalSelector.select(value.enabled, owner.highlightColor, owner.config.color)
            compiled.setTextColor(color)
        }
    }
}
