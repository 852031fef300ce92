/*
 * Watches the post editor for a YouTube link. Each edit hides the panel, and afterwards the whole
 * text is checked for a video id. With an id, the player is set to that video and shown, the title
 * is hidden and the keyboard is closed. Without one, an existing player is cleared and hidden, and
 * the title shows only for non-empty text. Either way, the text is copied into the view model.
 */
package community.publish

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.player.youtube.YouTubePlayerController
import app.util2.KeyboardUtils

class PublishInputWatcher(private val fragment: PostCreateFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        fragment.panelViewModel.hide()
    }

    override fun afterTextChanged(editable: Editable) {
        val str = fragment.contentEditText?.text.toString()
        val videoId: String? = YouTubePlayerController.extractVideoId(str)
        if (videoId != null) {
            // The player controller is built and started only for the first link; later links
            // reuse it through setVideoId.
            if (fragment.dialog == null) {
                fragment.dialog = YouTubePlayerController.Builder().apply {
                    playerView = fragment.youTubePlayerView
                    url = str
                    cueMode = false
                    lifecycle = fragment.lifecycle
                }.build()
                fragment.dialog?.start()
            }
            fragment.dialog?.setVideoId(YouTubePlayerController.extractVideoId(str))
            fragment.dialog?.setViewVisibility(View.VISIBLE, fragment.contentLayout)
            fragment.titleTextView?.visibility = View.GONE
            KeyboardUtils.hideKeyboard(fragment.editText)
        } else {
            if (fragment.dialog != null) {
                // An empty id clears the video while keeping the controller for the next link.
                fragment.dialog?.setVideoId("")
                fragment.dialog?.setViewVisibility(View.GONE, fragment.contentLayout)
            }
            fragment.titleTextView?.visibility =
                if (!TextUtils.isEmpty(str)) View.VISIBLE else View.GONE
        }
        fragment.viewModel.contentText.value = fragment.contentEditText?.text.toString()
    }
}
