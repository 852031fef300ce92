/*
 * Base fragment for a reader's operation bar. It attaches debounced click handlers to the views
 * that subclasses supply, then keeps those views in step with the reader and auto-play view
 * models. The current-episode LiveData sets the like and dislike views' enabled state, the like
 * label and the comment count badge. Like events from the reader's flow rebind the like state and
 * may play a label. The immersive-state LiveData slides the bar in or out through one shared
 * animator, and the auto-play settings drive the like icon's visibility and background.
 */
package app.coins

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.clickhandler.MultiClickListener2
import app.dialog4.setDebouncedClickListener
import app.fiction.model.BaseEpisode
import app.reader.AutoPlayViewModel
import app.reader.BaseReadViewModel
import app.reader.LoadOptions
import app.settings2.ViewClickListener
import com.toon.novel.ease.R
import app.reader5.isWithinLimit
import ui.widget.TextViewHelper
import mobi.renvitec.widget.textview.MTypefaceTextView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

abstract class BaseOperationFragment<T : BaseEpisode> : Fragment() {

    /**
     * Holds the one running slide animation so that show and hide can cancel it before starting
     * another. Otherwise two animators would drive translationY at the same time.
     */
    private var translationAnimator: Animator? = null
    /**
     * Reads through to the operation view model on every access, so it follows whatever
     * getOperationViewModel returns at that moment.
     */
    val uiState get() = getOperationViewModel().playState

    abstract fun getReaderViewModel(): BaseReadViewModel<T>

    /**
     * Moves the slide view down by the bottom bar's measured height. With a single target value,
     * ObjectAnimator starts from the current translationY, so a bar 120 px tall moves the view
     * from wherever it is to 120 over 300 ms.
     */
    protected open fun showBottomBar() {
        // Cancelling leaves the view at its current offset, which becomes the starting point of
        // the new animation.
        translationAnimator?.cancel()
        // The bar has not been measured yet, retry after layout
        if (getBottomBarView()?.measuredHeight == 0) {
            getBottomBarView()?.post { showBottomBar() }
            return
        }
        // A null bar view gives a target of 0, the same end point that hideBottomBar uses.
        translationAnimator =
            AnimatorSet().also { animatorSet ->
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(
                        getSlideView(),
                        "translationY",
                        getBottomBarView()?.measuredHeight?.toFloat() ?: 0f,
                    ),
                )
                animatorSet.duration = 300
            }
        translationAnimator?.start()
    }

    /**
     * Returns the slide view to translationY 0 from wherever the previous animation left it.
     */
    protected open fun hideBottomBar() {
        translationAnimator?.cancel()
        translationAnimator = AnimatorSet().also { animatorSet ->
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    getSlideView(),
                    "translationY",
                    0f,
                ),
            )
            animatorSet.duration = 300
        }
        translationAnimator?.start()
    }

    protected abstract fun refreshContent()

    /**
     * Shows the like icon only when autoPlayEnabled holds true. False, or a value not yet set
     * (null), hides it as GONE.
     */
    private fun refreshVisibility() {
        getLikeIconView()?.visibility =
            if (getOperationViewModel().autoPlayEnabled.value == true) View.VISIBLE else View.GONE
    }

    protected open fun getTitle(): String? {
        return null
    }

    /**
     * Mirrors episode.isLiked onto the like button as both its selected state and one of two
     * string resources. Both are set on every call, so one episode's state never carries over to
     * the next.
     */
    protected open fun bindLikeState(episode: T) {
        getLikeButtonView()?.isSelected = episode.isLiked
        if (episode.isLiked) {
            getLikeButtonView()?.setText(R.string.af_)
        } else {
            getLikeButtonView()?.setText(R.string.af9)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getLikeView()?.setDebouncedClickListener({ v: View ->
            refreshContent()
        })
        getDislikeView()?.setDebouncedClickListener({ v: View ->
            refreshContent()
        })
        // Both views stay disabled until the episode observer runs. It then enables like only when
        // a previous episode exists and dislike only when a next one does.
        getDislikeView()?.isEnabled = false
        getLikeView()?.isEnabled = false

        // The comment button opens the current episode's comments.
        getCommentView()?.setDebouncedClickListener({ v: View ->
            ViewClickListener(this, 28).onClick(v)
        })
        getShareView()?.setDebouncedClickListener({ v: View -> refreshContent() })
        // The like icon and the like button route taps through the same handler with id 27.
        getLikeIconView()?.setDebouncedClickListener({ v: View -> MultiClickListener2(this, 27).onClick(v) })
        getLikeButtonView()?.setDebouncedClickListener({ v: View -> MultiClickListener2(this, 27).onClick(v) })

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // getCurrentCount is read for each event. An event with pageCount 3 reaches the
            // collector only while the current count is 3, and all others are dropped.
            getReaderViewModel().likeEvents.flow.filter { it.pageCount == getReaderViewModel().getCurrentCount() }
                .collect(OperationStateCollector())
        }
        getReaderViewModel().getRepository().currentEpisodeLiveData
            .observe(viewLifecycleOwner) { item ->
                val episode = item?.episode
                // A null item or episode disables both views, because the safe calls then compare
                // null with null.
                getLikeView()?.isEnabled = episode?.getPrevEpisode() != null
                getDislikeView()?.isEnabled = episode?.getNextEpisode() != null
                if (episode != null) {
                    bindLikeState(episode as T)
                    // Counts above 999 are capped: 1500 shows as 999+, while 42 shows as 42.
                    getCommentCountView()?.let { textView ->
                        textView!!.setText(
                            if (episode.commentCount > 999) {
                            "999+".toString()
                            } else {
                                episode.commentCount.toString().toString()
                            },
                        )
                    }
                    // A zero count hides the badge, and the check below may also hide a positive
                    // count.
                    getCommentCountView()?.visibility = if (episode.commentCount > 0) View.VISIBLE else View.GONE
                    // Applies only to reader type 1. When isWithinLimit accepts the episode weight
                    // and a next episode exists, the badge is hidden even for a positive count,
                    // overriding the line above.
                    if (isWithinLimit(getReaderViewModel().getReaderType(), episode.episodeWeight) && episode.hasNext() && getReaderViewModel().getReaderType()== 1) {
                        getCommentCountView()?.visibility = View.GONE
                    }
                }
            }
        getReaderViewModel().immersiveStateLive.observe(viewLifecycleOwner) {
            // True shows the bar and false hides it, and each change cancels any slide still
            // running.
            if (it) showBottomBar() else hideBottomBar()
        }

        getOperationViewModel().autoPlayEnabled.observe(viewLifecycleOwner) { enable ->
            refreshVisibility()
        }
        // Steps 1 and 2 each pick their own background. Any other step, including 0, falls back to
        // R.drawable.ru.
        getOperationViewModel().autoPlayStep.observe(viewLifecycleOwner) { step ->
            val resId = when (step) {
                1 -> 2131231439
                2 -> 2131231440
                else -> R.drawable.ru
            }
            getLikeIconView()?.setBackgroundResource(resId)
        }

        // Read-stats changes also recheck the icon's visibility, which depends only on
        // autoPlayEnabled.
        getReaderViewModel().getReadStats().stateLiveData.observe(viewLifecycleOwner) {
            refreshVisibility()
        }
    }

    /**
     * Supplies autoPlayEnabled, autoPlayStep and playState, which this class reads.
     */
    abstract fun getOperationViewModel(): AutoPlayViewModel

    abstract fun getCommentView(): View?

    abstract fun getCommentCountView(): MTypefaceTextView?

    abstract fun getDislikeView(): View?

    abstract fun getLikeView(): View?

    abstract fun getLikeButtonView(): MTypefaceTextView?

    abstract fun getShareView(): View?

    abstract fun getBottomBarView(): View?

    abstract fun getSlideView(): View?

    abstract fun getLikeIconView(): ImageView?

    private inner class OperationStateCollector : FlowCollector<LoadOptions> {

        // Rebinds from the reader's current episode LiveData rather than from the event, and skips
        // the rebind when that value is null. The label plays on the like button only when both
        // feeFlag and enabled are true.
        override suspend fun emit(value: LoadOptions) {
            getReaderViewModel().getEpisodeLive().value?.let { bindLikeState(it) }
            if (value.feeFlag && value.enabled) {
                getLikeButtonView()?.let { TextViewHelper.forView(it).play(value.label) }
            }
        }
    }

    companion object {

        const val NONE = 0
    }
}
