/*
 * Binds an episode's like, favorite, tip, vote, gift and comment controls into a read operation
 * bar, and keeps each bar in step with like updates from the read view model. createViewHolder
 * starts one coroutine per holder in the view model's scope. That coroutine collects likeEvents
 * through a FilterCollector, which passes on only updates whose pageCount equals the episodeId the
 * holder currently shows. Those updates go to a HolderUpdateCollector that redraws the like views.
 * Holders are referenced weakly, so the collection does not itself retain them. bindItem sets the
 * initial state and click listeners each time a holder is bound.
 */
package app.cartoon.viewbinder

import belnotra.BasePageActivity
import app.adapter.BinderViewHolder
import app.adapter.SimpleItemBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.content5.FavoriteItem
import app.gift.GiftDialogFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mobi.renvitec.widget.view.MTypefaceLikedEffectIcon
import app.fiction.model.BaseEpisode
import app.pay2.PayServiceHolder
import app.postdetail2.ItemClickHandler
import app.reader.BaseReadViewModel
import app.reader.LoadOptions
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ImageLoader
import app.util2.LanguageSupport
import app.dialog4.setDebouncedClickListener
import ui.widget.TextViewHelper

/**
 * Read operation bar
 */
open class OperationViewBinder(
    val viewModel: BaseReadViewModel<*>,
    itemViewType: Int
) : SimpleItemBinder<BaseEpisode>(itemViewType) {
    /**
     * Null means setLikeColor leaves text colors alone. A subclass that returns a color makes
     * setLikeColor choose between likedColor and this color by selection state.
     */
    open val tintColor: Int?
        get() = null
    open val pageSource: String?
        get() = null
    /**
     * Resolved once from the application context when the binder is constructed.
     */
    val likedColor = ContextCompat.getColor(AppHelper.getContext(), R.color.po)
    /**
     * Both fields are overwritten on every like update that reaches a holder, so they refer to the
     * views of the holder updated most recently.
     */
    var badgeView: TextView? = null
    var badgeContainer: View? = null
    val logTag: String = "OperationViewBinder"

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val holder = super.createViewHolder(inflater, parent)
        val holderRef = WeakReference(holder)
        // The collection lasts as long as viewModelScope, not the holder. Passing this gives
        // FilterCollector the launched coroutine's scope.
        viewModel.viewModelScope.launch {
            viewModel.likeEvents.flow.collect(
                FilterCollector<LoadOptions>(
                    HolderUpdateCollector(holderRef, this@OperationViewBinder),
                    holderRef,
                    this,
                    this@OperationViewBinder
                )
            )
        }
        return holder
    }

    override fun bindItem(holder: BinderViewHolder, data: BaseEpisode) {
        // Must be set first: FilterCollector matches updates against this episode, and
        // HolderUpdateCollector redraws from it.
        holder.data = data
        val view = holder.itemView
        val likeIcon = view.findViewById<TextView>(R.id.b5f)
        likeIcon.isSelected = data.isLiked
        // Favorite state comes from FavoriteItem for the content id, not from the episode object.
        updateLikeState(FavoriteItem.isFavorite(holder.context, data.contentId), view)
        bindTipAndVoteCounts(data, view)
        view.findViewById<TextView>(R.id.ckx).text = data.likeCount.toString()
        view.findViewById<TextView>(R.id.cjt).text = data.favCount.toString()
        setLikeColor(likeIcon, data.isLiked)

        val giftView = view.findViewById<View>(R.id.b5i)
        // The lambda reads data.isLiked when clicked, so it sees the episode's liked state at that
        // moment.
        giftView.setDebouncedClickListener {
            openLikeDialog(data.isLiked, data, it)
        }

        val language = (holder.context as? BasePageActivity)?.pageLanguage
        // A holder context that is not a BasePageActivity passes a null language to the check. The
        // click listener below is set whether or not the view is hidden.
        if (!LanguageSupport.isLanguageAllowed(language)) {
            view.findViewById<View>(R.id.aet).visibility = View.GONE
        }
        view.findViewById<View>(R.id.aet).setOnClickListener(
            ItemClickHandler(
                this@OperationViewBinder,
                data,
                view
            )
        )

        val commentView = view.findViewById<View>(R.id.b3j)
        val giftButtonView = view.findViewById<View>(R.id.b3w)

        // When the pay service is available, the comment and gift buttons are hidden on this bind.
        if (PayServiceHolder.isAvailable()) {
            commentView.visibility = View.GONE
            giftButtonView.visibility = View.GONE
        }

        // False when the episode was opened from history or when the view model has no open
        // episode info.
        val isAdValid = (if (!viewModel.fromHistory) {
            viewModel.getOpenEpisodesInfo()?.run {
                isAdGiftValid
            } ?: false
        } else false)

        // The badge and its container are mutually exclusive. Both are skipped when absent from the layout.
        view.findViewById<TextView?>(R.id.cpa)?.visibility = if(isAdValid) View.GONE else View.VISIBLE
        view.findViewById<View?>(R.id.cp9)?.visibility = if(isAdValid) View.VISIBLE else View.GONE

        // Listeners are replaced on each bind, so they carry the currently bound episode and view.
        commentView.setOnClickListener(ActionClickListener(this@OperationViewBinder, data, view, 0))
        giftButtonView.setOnClickListener(WeeklyRankClickListener(this@OperationViewBinder, data, view))
    }

    // Creates a holder without subscribing it to like updates
    fun createDefaultViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return super.createViewHolder(inflater, parent)
    }

    /**
     * The cast throws if the view does not resolve to a FragmentActivity. The dialog's pagedList
     * is set to a RankDataCallback for this episode, binder and view.
     */
    fun openLikeDialog(liked: Boolean, data: BaseEpisode, view: View) {
        val activity = ActivityTracker.getActivityFromView(view) as FragmentActivity
        GiftDialogFragment.show(
            activity,
            data.contentId,
            liked
        ).pagedList = RankDataCallback(
            data,
            this@OperationViewBinder,
            view
        )
    }

    /**
     * Sets the favorite icon's selection and color, and switches its label between two strings by
     * favorite state.
     */
    fun updateLikeState(isFavorite: Boolean, view: View) {
        val favoriteIcon = view.findViewById<View>(R.id.aer)
        favoriteIcon.isSelected = isFavorite
        setLikeColor(favoriteIcon, isFavorite)
        view.findViewById<TextView>(R.id.aes)
            .setText(
                if (isFavorite) R.string.rc else R.string.vx
            )
    }

    /**
     * Does nothing when tintColor is null or the view is not a TextView.
     */
    fun setLikeColor(iconView: View?, isSelected: Boolean) {
        tintColor?.let {
            (iconView as? TextView)?.run {
                setTextColor(ConditionalSelector.select(isSelected, likedColor, it))
            }
        }
    }

    /**
     * Binds the episode's tip count and vote count to their views
     */
    fun bindTipAndVoteCounts(episode: BaseEpisode, view: View) {
        val tipView = view.findViewById<TextView>(R.id.cp_)
        tipView.text = episode.totalTip.toString()

        val voteView = view.findViewById<TextView>(R.id.cqe)
        voteView.text = episode.totalVote.toString()
    }

    /**
     * Log message supplier referenced by FilterCollector when the holder is no longer reachable.
     */
    object HolderReleasedLog : () -> Any {
        override fun invoke(): Any {
            return "holder is release"
        }
    }

    /**
     * Redraws the like views of one holder for each update it receives, and does nothing once the
     * holder has been collected.
     */
    class HolderUpdateCollector<T>(
        private val holderRef: WeakReference<BinderViewHolder>,
        private val binder: OperationViewBinder
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Throws ClassCastException for any other type. In createViewHolder the flow is
            // collected as LoadOptions.
            val update = value as LoadOptions
            holderRef.get()?.let { realHolder ->
                //holderRef is available
                binder.badgeView =
                    realHolder.itemView.findViewById<TextView?>(R.id.cpa)
                binder.badgeContainer =
                    realHolder.itemView.findViewById<View?>(R.id.cp9)
                val isLiked = update.enabled
                // Example: enabled with a source hides the like icon, shows the b5d image with the
                // source's imageUrl, and labels b5g with the source name. Enabled without a source
                // keeps the icon visible and shows the R.string.c label.
                val isSelf = isLiked && update.source != null
                val episode = realHolder.data as? BaseEpisode

                if (episode != null) {
                    realHolder.itemView.findViewById<TextView?>(R.id.ckx)
                        ?.apply {
                            // The count is read from the holder's episode, not from the update, so
                            // the episode must already carry the new count.
                            text = episode.likeCount.toString()
                            isSelected = isLiked
                        }
                }

                realHolder.itemView.findViewById<MTypefaceLikedEffectIcon?>(R.id.b5f)
                    ?.apply {
                        isSelected = isLiked
                        visibility = if (isSelf) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                        if (!update.feeFlag) {
                            // Effects play only for a like without a source and without feeFlag.
                            // The root effect is skipped when no activity window is found.
                            if (isLiked && !isSelf) {
                                TextViewHelper.forView(this, TextViewHelper.ICON_EFFECT)
                                    .play("")
                                ActivityTracker.getActivityFromView(realHolder.itemView)?.window?.decorView
                                    ?.let {
                                        TextViewHelper.forView(it, TextViewHelper.ROOT_EFFECT).play("")
                                    }
                            }
                        }
                        binder.setLikeColor(this, isLiked)
                    }

                realHolder.itemView.findViewById<SimpleDraweeView?>(R.id.b5d)?.apply {
                    visibility = if (isSelf) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    val liker = update.source
                    // Called even when the image is hidden, with a null url when the update has no
                    // source.
                    ImageLoader.loadAnimated(this, liker?.imageUrl, true)
                }

                realHolder.itemView.findViewById<TextView?>(R.id.b5g)?.apply {
                    text = if (isSelf) {
                        update.source?.name
                    } else {
                        resources.getString(R.string.c)
                    }
                }
            }
        }
    }
}
