/*
 * Lays out a full-size StyledPlayerView with its controls off, over a black background and a
 * centered 24dp progress bar, plus a tappable label that toggles sound. Playback goes through a
 * lazily made AdVideoPlayerController, so the controller and its lifecycle observer exist only
 * once a member first touches it. play reads query flags from the url to hide the label or flip
 * the sound, trims the query in one case, and then hands the url to the controller. pause and
 * resume act on the current player only while it has not ended.
 */
package mobi.renvitec.ads.local.video

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.util2.ScreenUtils
import util.select
import app.ads.video.LocalVideoControllerFactory

/**
 * a local video player:
 * - Hide control.
 * - Use common lifecycle with an ads view:
 *   - call [play] to play video from url
 *   - call [pause] to pause video
 *   - call [resume] to continue playing
 *   - call [release] to release resource of video
 */
class ToonLocalVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, null, defStyleAttr) {
    val playerView = StyledPlayerView(context)
    private val textView = MTypefaceTextView(context)
    private var soundOn: Boolean = false
    /**
     * Zero when no player exists; otherwise the value the player itself reports.
     */
    val duration: Long get() = controller.player?.duration ?: 0L
    /**
     * Built on first use by the factory, which is given this view.
     */
    private val controller: AdVideoPlayerController by lazy(LocalVideoControllerFactory(this))

    init {
        setBackgroundColor(0xFF000000.toInt())
        val progressBar = ProgressBar(context)
        val size = ScreenUtils.dpToPx(24f)
        addView(progressBar)
        (progressBar.layoutParams as? LayoutParams ?: LayoutParams(0, 0)).apply {
            gravity = Gravity.CENTER
            width = size
            height = size
        }
        playerView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        addView(playerView)
        //disable controller
        playerView.useController = false
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        textView.setIconTypeface()
        textView.setTextColor(0xFFFFFFFF.toInt())
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.ajt)
        // Sets the label before any player exists; soundOn starts as false.
        updateSoundText()
        addView(textView)


        (textView.layoutParams as? LayoutParams)?.apply {
            width= LayoutParams.WRAP_CONTENT
            height= LayoutParams.WRAP_CONTENT
            // The same 24dp as the progress bar size, on each side.
            setMargins(size, size, size, size)
        }
        val dp6 = ScreenUtils.dpToPx(6f)
        textView.setPadding(dp6, dp6, dp6, dp6)
        // Each tap flips the sound through the companion's toggleSound.
        textView.setOnClickListener { toggleSound(this, it) }
    }

    companion object {
        /**
         * The sound toggle's click: flips the sound, its label and the player's volume. The
         * clicked view is not used.
         */
        @JvmStatic
        fun toggleSound(videoView: ToonLocalVideoView, clicked: View?) {
            videoView.soundOn = !videoView.soundOn
            videoView.updateSoundText()
            videoView.controller.setSoundOn(videoView.soundOn)
        }
    }

    fun addPlayerListener(listener: Player.Listener) {
        // Attached to the current player, if there is one, and stored so that every player built
        // later by play gets it too.
        controller.player?.addListener(listener)
        controller.listeners.add(listener)
    }

    fun play(url: String) {
        val parse = Uri.parse(url)
        // without_voice only hides the label, and it takes precedence over open_voice. open_voice
        // flips soundOn instead of setting it to true, so its effect depends on the state before
        // the call.
        if (parse.getBooleanQueryParameter("without_voice", false)) {
            textView.visibility = GONE
        } else if (parse.getBooleanQueryParameter("open_voice", false)) {
            soundOn = !soundOn
            updateSoundText()
            controller.setSoundOn(soundOn)
        }
        // Urls containing add_cmd lose their query, so v.mp4?add_cmd=1 becomes v.mp4. A '?' at
        // index 0 or 1, or no '?' at all, leaves the url whole.
        val trimUrl = if (url.contains("add_cmd")) {
            val indexOf = url.indexOf("?")
            if (indexOf <= 1) url else url.substring(0, indexOf)
        } else {
            url
        }
        controller.play(trimUrl)
    }

    fun updateSoundText() {
        // One of two string resources, chosen by select from soundOn.
        textView.setText(soundOn.select(R.string.agu, R.string.agt))
    }

    fun resume() {
        // resume does not restart an ended video, and pause does not touch one; only a new play
        // clears the flag.
        if (!controller.ended) {
            controller.player?.play()
        }

    }

    fun pause() {
        if (!controller.ended) {
            controller.player?.pause()
        }
    }

    fun release() {
        // Releases only the player. The controller and its listeners stay, and a later play builds
        // a new player.
        controller.release()
    }
}
