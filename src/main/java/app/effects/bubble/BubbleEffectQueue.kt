/*
 * Plays a looping column of bubble cards in a FrameLayout. Each showNextEffect call fills the next
 * of five reusable card views from the next waitingEffects item, slides it in, and moves the older
 * cards up while fading them. AnimatorEndListener calls showNextEffect when each animation set
 * ends, so one call starts a chain that runs while waitingEffects is non-empty, replaying the list
 * from its start.
 */
package app.effects.bubble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.boom2.BoomListResponse
import app.core2.UserManager
import app.translator.TranslatorItemHolder
import app.util2.DeviceInfo2
import app.callback4.ResultCallback
import app.util2.StringUtils2
import app.util3.SvgaDownloader
import com.toon.novel.ease.R
import java.util.LinkedList

class BubbleEffectQueue(var container: FrameLayout) {
    /**
     * Called as playback nears the end of waitingEffects, before the position wraps back to the
     * first item.
     */
    interface Callback {
        fun onNearEnd()
    }

    /**
     * The queue keeps maxVisibleCount + 1 = 5 card views and cycles through them.
     */
    private val maxVisibleCount = 4
    private val translationYTime = 1000L
    private val startDelay = 500L
    private val fadeTime = 500L
    /**
     * Each turn the older cards move up by bubbleOffsetY, and the new card slides on X from
     * bubbleOffsetX to 0.
     */
    private val bubbleOffsetY = DeviceInfo2.getCachedInt(48).toFloat()
    private val bubbleOffsetX = DeviceInfo2.getCachedInt(250).toFloat()

    private val displayingEffects = LinkedList<TranslatorItemHolder>()
    private var displayingEffectIndex = -1
    val waitingEffects = LinkedList<BoomListResponse.BoomItem>()
    var displayingIndex = -1
        private set

    var running = false
    var nearEndListener: Callback? = null
    private var animatorSet = AnimatorSet()

    fun showNextEffect() {
        // An empty list ends the chain: no set is started, so no end callback follows.
        if (waitingEffects.size <= 0) {
            running = false
            return
        }

        running = true
        var currentDisplaying: TranslatorItemHolder? = null
        var alphaFadeOut: ObjectAnimator? = null
        var alphaFadeIn: ObjectAnimator? = null

        if (waitingEffects.size > 0) {
            // Cycles the slot through 0..4, so each turn reuses the oldest card, which earlier
            // turns faded to alpha 0.
            displayingEffectIndex++
            if (displayingEffectIndex >= maxOf(maxVisibleCount + 1, 1)) {
                displayingEffectIndex = 0
            }
            // The first five turns each inflate a card pinned to the container's bottom end; later
            // turns reuse the stored cards.
            if (displayingEffects.size > displayingEffectIndex) {
                currentDisplaying = displayingEffects[displayingEffectIndex]
            } else {
                val holderView = LayoutInflater.from(container.context).inflate(R.layout.ij, container, false)
                val holder = TranslatorItemHolder(holderView)
                currentDisplaying = holder
                displayingEffects.add(holder)
                container.addView(holder.itemView)

                val currentDisplayingView = holder.itemView
                val layoutParams = currentDisplayingView.layoutParams as ViewGroup.LayoutParams
                (layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.END or Gravity.BOTTOM
                (layoutParams as? FrameLayout.LayoutParams)?.bottomMargin = DeviceInfo2.getCachedInt(12)
                currentDisplayingView.layoutParams = layoutParams
            }
            // onNearEnd fires whenever fewer than five items follow this position, e.g. for 10
            // items at positions 5 through 10, the last of which wraps to 0; with under five items
            // it fires on every call.
            displayingIndex++
            if (displayingIndex >= waitingEffects.size - 5) {
                nearEndListener?.onNearEnd()
            }
            if (displayingIndex >= waitingEffects.size) {
                displayingIndex = 0
            }
            val currentModel = waitingEffects[displayingIndex]
            currentDisplaying?.let {

                val boomCountView = it.boomCountView
                if (boomCountView != null) {
                    "x${currentModel.boomCount}".also { boomCountView.text = it }
                }
                // An empty user image falls back to a fixed local resource URI.
                it.avatarView?.setImageURI(
                    if (StringUtils2.isEmpty(currentModel.userImageUrl))
                        "res:///2131231790"
                    else
                        currentModel.userImageUrl,
                )
                it.frameView?.setImageURI(currentModel.userBoxUrl)

                val effectUrl = currentModel.expressionImageUrl
                if (effectUrl != null) {
                    // The animation is downloaded each turn and started only when the callback
                    // gets a non-null item.
                    it.effectView!!.apply {
                        loops = -1
                        val svgaImageView = this
                        SvgaDownloader().download(effectUrl, null, ResultCallback { videoItem ->
                            if (videoItem != null) {
                                svgaImageView.setVideoItem(videoItem)
                                svgaImageView.startAnimation()
                            }
                        })
                    }
                }

                it.boomCountView?.apply {
                    // Gradient width estimates the text width as textSize times the number of
                    // characters, e.g. 'x12' at textSize 20 gives 60.
                    val w = paint.textSize * text.length
                    val shader = LinearGradient(
                        0f,
                        0f,
                        w,
                        0f,
                        Color.parseColor("#FCDD66"),
                        Color.parseColor("#FCB766"),
                        Shader.TileMode.REPEAT,
                    )
                    paint.shader = shader
                    invalidate()
                }

                val diffTitle = it.titleView
                if (diffTitle?.text != currentModel.userName) {
                    diffTitle?.text = currentModel.userName
                    diffTitle?.requestLayout()
                }

                // Items whose userId matches UserManager.getUserId() get background lc, and all
                // others get l9.
                if (currentModel.userId == UserManager.getUserId()) {
                    it.itemView.setBackgroundResource(R.drawable.lc)
                } else {
                    it.itemView.setBackgroundResource(R.drawable.l9)
                }
            }

            animatorSet = AnimatorSet()

            val animators = mutableListOf<Animator>()
            // Index i is a card's age: idx = (slot + 5 - i) % 5, e.g. slot 1 maps i 0, 1, 2 to 1,
            // 0, 4; slots not yet inflated are skipped.
            for (i in 0..maxVisibleCount) {
                val holder =
                    (((displayingEffectIndex + maxVisibleCount + 1 - i) % (maxVisibleCount + 1)))
                        .let { idx -> displayingEffects.getOrNull(idx) } ?: continue

                var alphaAnimator: ObjectAnimator? = null
                // The new card restarts at the bottom, invisible; after 500 ms it slides in
                // (alphaFadeOut) and fades to 1 (alphaFadeIn) over 500 ms, ending together with
                // the 1000 ms moves.
                if (i == 0) {
                    holder.itemView.translationY = 0f
                    holder.itemView.alpha = 0f

                    alphaFadeOut = ObjectAnimator.ofFloat(
                        holder.itemView,
                        "translationX",
                        bubbleOffsetX,
                        0f,
                    ).setDuration(fadeTime)
                    alphaFadeOut?.startDelay = startDelay

                    alphaFadeIn = ObjectAnimator.ofFloat(
                        holder.itemView,
                        "alpha",
                        0f,
                        1f,
                    ).setDuration(fadeTime)
                    alphaFadeIn?.startDelay = startDelay
                } else {
                    // Older cards rise one step from where they are, so a card of age i ends i
                    // steps up.
                    val animator = ObjectAnimator.ofFloat(
                        holder.itemView,
                        "translationY",
                        holder.itemView.translationY,
                        holder.itemView.translationY - bubbleOffsetY,
                    ).setDuration(translationYTime)
                    animators.add(animator)
                }
                // Ages 2, 3 and 4 fade 1→0.7, 0.7→0.2 and 0.2→0; age 1 stays at 1, and the age-4
                // card is invisible before it is reused.
                if (i > maxVisibleCount - 3) {
                    val alphaStart = when (i) {
                        (maxVisibleCount - 2) -> 1f
                        (maxVisibleCount - 1) -> 0.7f
                        else -> 0.2f
                    }
                    val alphaEnd = when (i) {
                        (maxVisibleCount - 2) -> 0.7f
                        (maxVisibleCount - 1) -> 0.2f
                        else -> 0f
                    }
                    alphaAnimator = ObjectAnimator.ofFloat(
                        holder.itemView,
                        "alpha",
                        alphaStart,
                        alphaEnd,
                    ).setDuration(translationYTime)
                    animators.add(alphaAnimator)
                }
            }

            val transAnimatorSet = AnimatorSet()
            transAnimatorSet.playTogether(animators)

            // All the parts start together; the next turn begins when the set ends, about 1000 ms
            // later.
            animatorSet.play(transAnimatorSet).with(alphaFadeOut).with(alphaFadeIn)
            animatorSet.start()
            animatorSet.addListener(AnimatorEndListener(this))
        }
    }
}
