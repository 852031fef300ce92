/*
 * Presents a centred dialog for a newly signed author that closes on an outside touch.
 * onCreateView reports a show event, inflates the layout and checks each required child before
 * building the view binding. onViewCreated then fills the binding from certificationInfo and the
 * shared certificate image URL. The welcome video link and the action button route through
 * ClickRouter, each wrapped in runCatching so a routing failure is swallowed. certImageUrl lives
 * in the companion, so it is computed once and shared.
 */
package app.contribution6

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.click3.ClickRouter
import app.common.CommonUtils
import app.dialog2.BaseFragmentDialog
import app.dialog4.setDebouncedClickListener
import app.event.VideoResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentSignedAuthorCertificationBinding
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView

class SignedAuthorCertificationDialog(val certificationInfo : VideoResponse?) : BaseFragmentDialog() {
    lateinit var binding: FragmentSignedAuthorCertificationBinding
    override fun getLayoutId(): Int {

        return 0
    }

    override fun bindView(contentView: View) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.hv)
        dialog.setCanceledOnTouchOutside(true)
        // requestFeature must run before the window's content is set, which is why it happens here
        // at dialog creation.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.hw)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val map = Bundle()
        // The show event is reported on every view creation, so a recreated dialog reports again.
        map.putString("page_name","首次签约作者弹窗")
        EventReporter.reportCommonShow("首次签约作者",map)

        val root = inflater.inflate(R.layout.we, container, false)
        // missingId always holds the id about to be looked up; if that lookup returns null, the
        // chain falls through with it. For example, if R.id.vc is absent, missingId stays R.id.vc
        // and the exception names that resource.
        var missingId = R.id.rk
        val imageView = CommonUtils.findChildViewById(root, R.id.rk) as MTSimpleDraweeView?
        if (imageView != null) {
            missingId = R.id.vc
            val actionButton = CommonUtils.findChildViewById(root, R.id.vc) as MTypefaceTextView?
            if (actionButton != null) {
                missingId = R.id.a4u
                val descText = CommonUtils.findChildViewById(root, R.id.a4u) as TextView?
                if (descText != null) {
                    missingId = R.id.aw1
                    val certImage = CommonUtils.findChildViewById(root, R.id.aw1) as SimpleDraweeView?
                    if (certImage != null) {
                        missingId = R.id.bil
                        val closeButton = CommonUtils.findChildViewById(root, R.id.bil) as MTypefaceTextView?
                        if (closeButton != null) {
                            missingId = R.id.d64
                            val welcomeVideoLink = CommonUtils.findChildViewById(root, R.id.d64) as TextView?
                            if (welcomeVideoLink != null) {
                                // The root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                val layout = root as LinearLayout
                                binding = FragmentSignedAuthorCertificationBinding(
                                    layout,
                                    imageView,
                                    actionButton,
                                    descText,
                                    certImage,
                                    closeButton,
                                    welcomeVideoLink
                                )
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form used in the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading value here may be the first access, which then runs CertImageUrlProvider.
        binding.certImage.setImageURI(certImageUrl.value)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.imageView.setImageURI(certificationInfo?.data?.imageUrl)
        binding.descText.text = certificationInfo?.data?.desc
        // The link shows only when videoUrl has a non-blank character; a null certificationInfo,
        // data or videoUrl hides it.
        binding.welcomeVideoLink.visibility = if (certificationInfo?.data?.videoUrl.isNullOrBlank().not()) View.VISIBLE else View.GONE
        // The underline is added to the existing paint flags, which are kept.
        binding.welcomeVideoLink.getPaint().setFlags(binding.welcomeVideoLink.getPaint().getFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // The string resource is parsed as HTML so its markup renders in the link text.
        binding.welcomeVideoLink.setText(Html.fromHtml(resources.getString(R.string.bq5)))
        binding.welcomeVideoLink.setDebouncedClickListener {
            // runCatching wraps both building the bundle and routing, so any exception is dropped
            // and the tap does nothing.
            kotlin.runCatching {
                // The bundle carries the video URL in urlModel and a true flag keyed by
                // HiddenVideoFullScreenActivity's class name.
                val bundle = bundleOf(
                    "urlModel" to MTUrlModel(contentUrl = certificationInfo?.data?.videoUrl),
                    HiddenVideoFullScreenActivity::class.java.name to true
                )
                ClickRouter.routeTo("/hidden_feature/video_play",requireContext(),"hidden_feature_video",bundle,null)
            }
        }
        // This button uses a plain click listener, not the debounced one the video link uses.
        binding.actionButton.setOnClickListener {
            kotlin.runCatching {
                ClickRouter.routeTo("/contribution/connect_editor",requireContext(),"contribution_edit_entry")
            }
        }
    }

    companion object {
        /**
         * Shared by every instance. ContributionTabFragment reads the same value to prefetch.
         */
        @JvmField
        val certImageUrl: Lazy<String> = lazy(CertImageUrlProvider)
    }
}
