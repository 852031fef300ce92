/*
 * Shows one audio chat message as a row with its duration, a play button or loading bar, and a
 * sound-wave animation. The row watches the shared player's positionState only while attached to a
 * window, and each change calls refreshPlayStatus. refreshPlayStatus compares the player's
 * currentSegment with the message stored by bind, so only the row of the current message leaves
 * the idle look. The wave controller is built once in init with autoplay off and is started or
 * stopped from the play state.
 */
package app.view.holder

import kotlin.math.roundToInt
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.clickhandler.MultiClickListener2
import app.comic.model.ChatMessage
import app.ui.content.BeldaVikAudioViewModel
import app.ui.content.BeldaVikReadViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.viewholders.base.CommentCountDotView
import java.util.Locale

class AudioItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /** Each playback state change redraws this row's play state. */
    val playStatusObserver: Observer<Int> = Observer { refreshPlayStatus() }
    val durationView: TextView
    val playButton: TextView
    val loadingBar: ProgressBar
    val audioFrame: FrameLayout
    val audioControlLayout: View
    val waveController: DraweeController

    
    
    /**
     * Null until the first bind, and refreshPlayStatus returns early while it is null.
     */
    var currentItem: ChatMessage? = null

    init {
        // Observing from attach to detach with the same observer instance lets removeObserver find
        // it; if the context is not a LifecycleOwner, nothing is observed.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val context = itemView.context
                if (context is LifecycleOwner) {
                    playerState.positionState.observe(context, playStatusObserver)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                playerState.positionState.removeObserver(playStatusObserver)
            }
        })
        val playStatusImageView = itemView.findViewById<View>(R.id.bn3) as SimpleDraweeView
        durationView = itemView.findViewById<View>(R.id.a91) as TextView
        playButton = itemView.findViewById<View>(R.id.bmy) as TextView
        loadingBar = itemView.findViewById<View>(R.id.b8y) as ProgressBar
        audioFrame = itemView.findViewById<View>(R.id.gm) as FrameLayout
        val unreadCountDotView = itemView.findViewById<View>(R.id.wd) as CommentCountDotView
        // The !! throws if the layout has no gv view.
        audioControlLayout = itemView.findViewById<View>(R.id.gv)!!
        playButton.setOnClickListener(MultiClickListener2(this, 26))
        audioFrame.setOnClickListener { callback?.onAction() }
        unreadCountDotView.setOnClickListener(ButtonClickListener(this, 0))
        val controllerListener = object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                // A wave that finishes loading after playback began would otherwise stay still,
                // because refreshPlayStatus found no animatable yet; this starts it once the
                // player is prepared and this row's message is the current segment.
                if (animatable != null //gif load finish
                    && currentItem != null && playerState.isPrepared) {
                    if (currentItem == playerState.currentSegment && !animatable.isRunning) {
                        animatable.start()
                    }
                }
            }
        }
        waveController = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse("http://cdn.example/for-clients/audio/groupchat_sound_wave.gif"))
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(false)
            .build()
        playStatusImageView.controller = waveController
    }

    override fun bind(contentItem: ChatMessage) {
        currentItem = contentItem

        // Float division then rounding to whole seconds: 1499 gives 1 and 1500 gives 2; zero or
        // negative results become 1.
        var duration = (contentItem.mediaDuration / 1000.toFloat()).roundToInt()
        if (duration <= 0) {
            duration = 1
        }
        val durationText: String
        // No zero padding: 45 seconds shows as 45" and 125 seconds as 2'5".
        durationText = if (duration < 60) {
            String.format(Locale.getDefault(), "%d\"", duration)
        } else {
            String.format(Locale.getDefault(), "%d'%d\"", duration / 60, duration % 60)
        }
        durationView.text = durationText
        refreshPlayStatus()
    }

    /**
     * The view model is looked up again on every access.
     */
    val playerState: BeldaVikAudioViewModel
        get() = getViewModel2(BeldaVikReadViewModel::class.java).audioVM

    override fun recycle() {
        return
    }

    /**
     * 播放与播放状态刷新设置
     */
    fun refreshPlayStatus() {
        if (currentItem == null) {
            return
        }
        if (playerState.currentSegment == currentItem) {

            // State 2 shows the loading bar instead of the button; state 3 shows the button with
            // the aep text. Both run the wave, and any other state falls back to idle.
            when (playerState.playerState) {
                2 -> {
                    loadingBar.visibility = View.VISIBLE
                    playButton.visibility = View.GONE
                    waveController.animatable?.start()
                }
                3 -> {
                    loadingBar.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                    playButton.setText(R.string.aep)
                    waveController.animatable?.start()
                }
                else -> showIdleState()
            }
        } else {
            showIdleState()
        }
    }

    /**
     * Resets the loading bar, button text and wave, so a reused row that played earlier does not
     * keep its playing look.
     */
    fun showIdleState() {
        loadingBar.visibility = View.GONE
        playButton.visibility = View.VISIBLE
        playButton.setText(R.string.aes)
        waveController.animatable?.stop()
    }


}
