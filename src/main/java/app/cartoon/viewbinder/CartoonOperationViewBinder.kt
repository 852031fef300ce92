/*
 * Binds the operation row under a comic episode: up to four emoji reaction slots with counts, the
 * like button and text, an optional play entry and a theme tint. Each holder created here also
 * starts a coroutine in the view model's scope. That coroutine reads like events, keeps those for
 * the episode the holder shows, and hands them to LikeStateCollector. The collector finds each
 * emoji through the tag bindItem stores on its count view, so counts change in place without a
 * rebind. The holder is reached only through a WeakReference, so the coroutine does not keep it
 * alive.
 */
package app.cartoon.viewbinder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.adapter.BinderViewHolder
import app.buffer.CollectionUtils2
import app.clickhandler.MultiClickListener2
import app.comic.model.ComicEpisode
import app.config.ThemeConfig
import app.dialog4.setDebouncedClickListener
import app.dispatch.TwoArgRunnable
import app.fiction.model.BaseEpisode
import app.reader.BaseReadViewModel
import app.ui3.ClickHandler
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.reader.LikeEpisodeSuspendLambda
import mobi.renvitec.common.views.MTSimpleDraweeView
import java.lang.ref.WeakReference

class CartoonOperationViewBinder(
    viewModel: BaseReadViewModel<*>,
    val source: String? = null,
    val colorTheme: ThemeConfig? = null
) : OperationViewBinder(viewModel, R.layout.j6) {

    val TAG = "CartoonOperationViewBinder"

    override val pageSource: String?
        get() = source

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BinderViewHolder {
        val binderViewHolder = super.createViewHolder(inflater, parent)
        val viewModelScope = viewModel.viewModelScope
        val weakViewHolder = WeakReference(binderViewHolder)
        // One collector is launched per created holder and runs until viewModelScope is cancelled,
        // not when the holder is recycled, so it filters by whatever episode the holder shows at
        // the time.
        viewModelScope.launch {
            viewModel.likeEvents.flow
                .filter {
                    val vh = weakViewHolder.get()
                    if (vh == null) {
                        // holder has been released
                        val releasedTag = TAG
                        val releasedMessage = ReleasedHolderMessage
                        return@filter false
                    }
                    // A negative bindingAdapterPosition means the holder is not bound to an
                    // adapter item right now, so its data may be stale and the event is dropped.
                    if (vh.bindingAdapterPosition < 0) {
                        return@filter false
                    }
                    // only events for the episode this holder shows
                    val holderData = vh.data
                    val data: BaseEpisode? = holderData as? BaseEpisode
                    // Events match by pageCount against the episode id: an event with pageCount 42
                    // reaches only holders showing episode 42.
                    it.pageCount == data?.episodeId
                }
                .collect(LikeStateCollector(weakViewHolder))
        }

        return binderViewHolder
    }

    /**
     * The base binding runs first; the views below are filled only for ComicEpisode data.
     */
    override fun bindItem(holder: BinderViewHolder, data: BaseEpisode) {
        super.bindItem(holder, data)
        if (data is ComicEpisode) {
            val binderViewHolder: BinderViewHolder = holder
            val view: View = binderViewHolder.itemView
            val emojiListContainer = view.findViewById<View>(R.id.a_a)
            if (CollectionUtils2.isEmpty(data.emojis)) {
                emojiListContainer.visibility = View.GONE
            } else {
                emojiListContainer.visibility = View.VISIBLE

                val tvEmojis = emojiListContainer.findViewById<View>(R.id.q2)
                // Queued with post, so it runs after this bind returns rather than inside it.
                view.findViewById<View>(R.id.b5f)
                    ?.let { it.post(TwoArgRunnable(it, tvEmojis, 6)) }

                // The four fixed slots pair by position with the first four emojis, and later
                // emojis get no slot. Slots past the list's end are cleared, or a recycled holder
                // would keep showing the previous episode's emoji.
                val ivEmojis = listOf<SimpleDraweeView?>(
                    emojiListContainer.findViewById(R.id.a_2),
                    emojiListContainer.findViewById(R.id.a_4),
                    emojiListContainer.findViewById(R.id.a_6),
                    emojiListContainer.findViewById(R.id.a_8)
                )
                val tvCounts = listOf<TextView?>(
                    emojiListContainer.findViewById(R.id.a_3),
                    emojiListContainer.findViewById(R.id.a_5),
                    emojiListContainer.findViewById(R.id.a_7),
                    emojiListContainer.findViewById(R.id.a_9)
                )
                ivEmojis.forEachIndexed { index, ivEmoji ->
                    val item = data.emojis?.getOrNull(index) ?: run {
                        // With empty false the null url still reaches the loader, which clears the slot.
                        ivEmoji?.let { ImageLoader.loadAnimated(it, null, false) }
                        ivEmoji?.setOnClickListener(null)
                        return@forEachIndexed
                    }
                    ImageLoader.loadAnimated(ivEmoji, item.imageUrl, true)
                    // Likes the episode with this emoji, or undoes the like when it is the chosen one.
                    ivEmoji?.setOnClickListener {
                        @Suppress("UNCHECKED_CAST")
                        val readViewModel = viewModel as BaseReadViewModel<BaseEpisode>
                        viewModel.viewModelScope.launch { LikeEpisodeSuspendLambda(item, data, readViewModel).invoke() }
                    }

                }
                // The tag holds the emoji item that LikeStateCollector later matches events
                // against; clearing it on empty slots keeps stale items from matching. With
                // likeEmojiId 7 and emoji ids 3 and 7, only the second count is selected.
                tvCounts.forEachIndexed { index, tvCount ->
                    val item = data.emojis?.getOrNull(index) ?: run {
                        tvCount?.tag = null
                        tvCount?.text = null
                        tvCount?.isSelected = false
                        return@forEachIndexed
                    }
                    tvCount?.tag = item
                    tvCount?.text = item.likeCount.toString()
                    tvCount?.isSelected = (data.likeEmojiId == item.id)

                }
            }

            // like
            val likeEmoji: SimpleDraweeView = view.findViewById(R.id.b5d)
            val hideEmojiIcon = view.findViewById<View>(R.id.b5f)
            val likeCountTv: TextView = view.findViewById(R.id.ckx)
            val likeText: TextView = view.findViewById(R.id.b5g)

            val isLiked = data.isLiked && data.likeEmojiId != -1
            hideEmojiIcon.isInvisible = isLiked
            likeEmoji.isVisible = isLiked
            // With no emoji carrying the liked id, emoji is null: the image gets a null url and a
            // liked row shows null text.
            val emoji = data.emojis?.find {
                data.likeEmojiId == it.id
            }
            ImageLoader.loadAnimated(likeEmoji, emoji?.imageUrl, false)
            likeText.text = when {
                isLiked -> emoji?.name
                else -> likeText.context.getString(R.string.c)
            }

            likeCountTv.text = data.likeCount.toString()
            likeCountTv.isSelected = data.isLiked

            view.findViewById<View>(R.id.b2j)?.let {
                it.visibility = if (data.playEntry == null) View.GONE else View.VISIBLE
                it.setDebouncedClickListener(ClickHandler(it, data, 17))
            }
            view.findViewById<View>(R.id.b3w)?.visibility = View.GONE
            data.playEntry?.let { play ->
                view.findViewById<TextView?>(R.id.cmn)?.text = play.name
                view.findViewById<TextView?>(R.id.cmm)?.text = play.hotCount.toString()
                view.findViewById<MTSimpleDraweeView?>(R.id.ave)?.apply {
                    ImageLoader.loadAnimated(this, play.imageUrl, true)
                }
            }
            // theme
            if (colorTheme != null) {
                holder.findView<View>(R.id.bji)
                    .apply {
                        background = background.mutate().apply {
                            DrawableCompat.setTint(this as GradientDrawable, colorTheme.tintColor())
                        }
                    }
            }
        }
    }

}
