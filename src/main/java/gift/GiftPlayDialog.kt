/*
 * Plays a gift effect from URLs given to newInstance. It shows a static image that closes the
 * dialog after three seconds, and an SVGA animation that plays once and closes the dialog when it
 * ends. onCreateView builds the binding by hand, and onResume reads the arguments and starts
 * playback. dismissAfterPlay is the one exit path, used by the timer, the animation callback and a
 * tap on the root.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.util3.SvgaDownloader
import com.opensource.svgaplayer.SVGAImageView
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.im.databinding.LayoutChatGiftPlayBinding

class GiftPlayDialog : DialogFragment() {

    lateinit var binding: LayoutChatGiftPlayBinding

    /**
     * Stops the SVGA animation and clears its frame before dismissing. dismissAllowingStateLoss
     * lets this run from a timer or callback even after the fragment state has been saved.
     */
    fun dismissAfterPlay() {
        val mp4PlayView = binding.svgaView
        mp4PlayView.stopAnimation(true)
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.gl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.a4v, container, false)
        val giftImageView: MTSimpleDraweeView? = view.findViewById(R.id.ak6)
        val svgaView: SVGAImageView? = view.findViewById(R.id.c8u)
        // Fails fast naming the first missing view instead of building a binding that holds nulls.
        if (giftImageView == null || svgaView == null) {
            val resName = if (giftImageView == null) view.resources.getResourceName(R.id.ak6)
            else view.resources.getResourceName(R.id.c8u)
            throw NullPointerException(
                "Missing required view with ID: "
                        + resName
            )
        }
        // The cast requires the inflated root to be a FrameLayout. Any other root type throws
        // ClassCastException here.
        this.binding = LayoutChatGiftPlayBinding(view as FrameLayout, giftImageView, svgaView)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val arguments = arguments
        // A null IMAGE_URL skips the image. When it is set, a 3000 ms timer dismisses the dialog
        // whether or not an SVGA is also playing.
        arguments?.let {
            var imagePlayUrl: String? = it.getString("IMAGE_URL")
            imagePlayUrl?.let { url ->
                binding.giftImageView.visibility = View.VISIBLE
                binding.giftImageView.setImageURI(url)
                MainThread.mainHandler.postDelayed({ dismissAfterPlay() }, 3000)
            }
        }

        arguments?.let {
            var svgaUrl: String? = it.getString("SVGA_URL")
            svgaUrl?.let { url ->
                var svgaMd5: String? = arguments?.getString("SVGA_MD5")
                binding.svgaView.visibility = View.VISIBLE
                // With loops set to 1 the animation plays once, so onFinished on the callback
                // fires once and dismisses the dialog.
                binding.svgaView.loops = 1
                binding.svgaView.callback = GiftPlayCallback(this)
                var svgaDownloader = SvgaDownloader()
                // Downloads with the URL and the optional MD5. On success the entity is set and
                // playback starts, and the callback set above closes the dialog when it ends.
                svgaDownloader.download(
                    url,
                    svgaMd5,
                    { entity ->
                        binding.svgaView.setVideoItem(entity)
                        binding.svgaView.startAnimation()
                    }
                )
            }
        }

        arguments?.let {
            var mp4Url = it.getString("MP4_URL")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root closes the dialog early.
        binding.root.setOnClickListener { dismissAfterPlay() }
    }

    companion object {

        /**
         * All four URLs default to null. putString stores the nulls as given, and onResume skips
         * each part whose value is null.
         */
        fun newInstance(
            imagePlayUrl: String? = null,
            svgaPlayUrl: String? = null,
            svgaMd5: String? = null,
            mp4PlayUrl: String? = null
        ): GiftPlayDialog {
            val giftPlayDialog = GiftPlayDialog()
            val arguments = Bundle()
            arguments.putString("IMAGE_URL", imagePlayUrl)
            arguments.putString("SVGA_URL", svgaPlayUrl)
            arguments.putString("SVGA_MD5", svgaMd5)
            arguments.putString("MP4_URL", mp4PlayUrl)
            giftPlayDialog.arguments = arguments
            return giftPlayDialog
        }
    }
}
