/*
 * Shows or fades the bubble background depending on the image URL it receives. A non-null URL
 * stops any running fade, downloads an SVGA animation, plays it on the bubble view once decoded,
 * and makes the layout fully visible. A null URL hands the layout to the activity's alphaAnimate
 * instead.
 */
package app.cartoon2

import android.view.View

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonBoomActivity

import app.util3.SvgaDownloader
import app.callback4.ResultCallback

class BoomBubbleImageHandler(val activity: CartoonBoomActivity) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(bubbleImageUrl: String?) {
        val bubbleLayout = activity.binding.bubbleBackground.bgAnimationLayout
        if (bubbleImageUrl != null) {
            // Cancelling first keeps a running fade from changing the alpha that is set to 1
            // below.
            activity.alphaAnimator?.cancel()
            activity.binding.bubbleBackground.animationView.apply {
                loops = -1
                SvgaDownloader().download(bubbleImageUrl, null, ResultCallback { videoItem ->
                    // A failed decode (null) leaves the view as it was.
                    if (videoItem != null) {
                        setVideoItem(videoItem)
                        startAnimation()
                    }
                })
            }
            // Visibility and alpha are set as soon as the download starts, not in the callback.
            bubbleLayout.visibility = View.VISIBLE
            bubbleLayout.alpha = 1f
        } else {
            activity.alphaAnimate(bubbleLayout)
        }
    }
}
