/*
 * Applies one like event to the four emoji count views of a holder that is still alive. It changes
 * each emoji's likeCount in place and its selected state, and ignores the event once the holder is
 * released.
 */
package app.cartoon.viewbinder

import android.view.View
import android.widget.TextView
import app.reader.LoadOptions
import app.fiction.model.CollectionListResponse
import app.adapter.BinderViewHolder
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.FlowCollector
import java.lang.ref.WeakReference

class LikeStateCollector(
        private val holderRef: WeakReference<BinderViewHolder>,
    ) : FlowCollector<LoadOptions> {
        override suspend fun emit(value: LoadOptions) {
            val holder = holderRef.get() ?: return
            val container: View? = holder.itemView.findViewById(R.id.a_a)
            listOf<TextView?>(
                container?.findViewById(R.id.a_3),
                container?.findViewById(R.id.a_5),
                container?.findViewById(R.id.a_7),
                container?.findViewById(R.id.a_9)
            )
                .forEach {
                    // The emoji item comes from the tag that bindItem stored; a view without one
                    // never gains the like.
                    val emoji = it?.tag as? CollectionListResponse.CollectionItem
                    // A disabled or source-less event first clears the selection on every view.
                    if (!value.enabled || value.source == null) {
                        it?.isSelected = false
                    }
                    // emoji that loses the like
                    if (emoji?.id == value.sortOrder) {
                        if (emoji != null) {
                            emoji.likeCount -= 1
                        }
                        it?.isSelected = false
                        it?.text = emoji?.likeCount.toString()
                    }
                    // emoji that gains the like
                    if (emoji != null && emoji.id == value.source?.id) {
                        emoji.likeCount += 1
                        it?.isSelected = true
                        it?.text = emoji.likeCount.toString()
                    }
                }
        }
    }
