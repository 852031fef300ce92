/*
 * Shows one home-page promotional ad as a dialog fragment. onCreateView reads the ad from the
 * "argument_ad" argument and wires every tappable view to one ClickDispatcher. It sizes the image
 * from the ad's dimensions and picks the text and button styling from the ad's type and fields.
 * Building the view also reports a suggestion event and a SHOW tracking action, and adItem is only
 * filled once onCreateView runs.
 */
package app.ui4

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.adapters.ClickDispatcher
import app.dialog2.DefaultStyleDialog
import app.fiction.model.AdListResponse
import app.tracking.AdTracker
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.common.event.EventReporter

class HomeAdPopupDialog : DialogFragment() {

    private var contentContainer: View? = null
    @JvmField var imageView: SimpleDraweeView? = null
    @JvmField var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var actionButton: View? = null

    /**
     * Set from the fragment arguments in onCreateView and null before that.
     */
    @JvmField
    var adItem: AdListResponse.Ad2? = null

    companion object {

        const val DEFAULT_INDEX = 0

    }

    /**
     * Reports the named event with the ad id under the "id" key; the !! throws if this is called
     * before onCreateView has set adItem.
     */
    fun logEvent(name: String) {
        val item = adItem!!
        EventReporter.reportKeyValue(context, name, "id", item.id.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DefaultStyleDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.aiq, container, false)
        arguments

        // requireArguments throws when no arguments were attached; HomePopupController stores the
        // ad under this same key.
        adItem = requireArguments().getSerializable("argument_ad") as AdListResponse.Ad2?

        contentContainer = rootView.findViewById(R.id.ann)
        imageView = rootView.findViewById(R.id.ci)
        titleView = rootView.findViewById(R.id.q6)
        descriptionView = rootView.findViewById(R.id.a50)
        actionButton = rootView.findViewById(R.id.bnx)

        val closePanel = rootView.findViewById<View>(R.id.v_)
        val closeButton = rootView.findViewById<View>(R.id.uv)

        val clickDispatcher = ClickDispatcher(
            this,
            23
        )
        // All seven views share one dispatcher, and the safe call skips any view that was not
        // found in the layout.
        arrayOf(closePanel, closeButton, contentContainer, imageView, titleView, descriptionView, actionButton)
                .forEach {
                    it?.setOnClickListener(clickDispatcher)
                }

        val screenWidth = ScreenUtils.getScreenWidth()
        // The cast assumes the container's parent is a LinearLayout; the container is stretched to
        // the full screen width while its height wraps its content.
        contentContainer!!.layoutParams
                .also {
                    it as LinearLayout.LayoutParams
                    it.width = screenWidth
                    it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
                .let { contentContainer!!.layoutParams = it }

        // Width over height as a float, e.g. 720 by 960 gives 0.75; a null or non-positive height
        // falls back to a square ratio of 1.0.
        val aspectRatio = adItem!!.imageWidth.let { imageWidth ->
            adItem!!.imageHeight
                    ?.takeIf { it > 0 }
                    ?.let { imageHeight ->
                        imageWidth / (imageHeight * 1.0f)
                    }
                    ?: 1.0f
        }

        imageView!!.setAspectRatio(aspectRatio)
        ImageLoader.loadAnimated(imageView, adItem!!.imageUrl, true)

        // Both text views start hidden and are only revealed below, for ads other than type 2 that
        // carry the matching text.
        descriptionView!!.visibility = View.GONE
        titleView!!.visibility = View.GONE
        // Type 2 gets a transparent action button and no text, and any other type gets a white
        // button.
        if (adItem!!.type == 2) {
            actionButton!!.setBackgroundColor(Color.TRANSPARENT)
        } else {
            actionButton!!.setBackgroundColor(Color.WHITE)

            if (adItem!!.buttonTitle.isNullOrEmpty().not()) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = adItem!!.buttonTitle
            } else {
                // Without a button title the ad is switched to type 2 in place, but the button
                // keeps the white color already set above.
                adItem!!.type = 2
            }

            if (adItem!!.description.isNullOrEmpty().not()) {
                descriptionView!!.visibility = View.VISIBLE
                descriptionView!!.text = adItem!!.description
            }
        }


        // Reports the impression with the ad's click URL and track id under the home popup label.
        CommonSuggestionEventLogger.b(
            CommonSuggestionEventLogger.LogFields(
                null,"首页弹窗",
                adItem!!.clickUrl,
                adItem!!.trackId,
            )
        )

        AdTracker.reportTrackAction(adItem, AdTracker.TrackEvent.SHOW)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
