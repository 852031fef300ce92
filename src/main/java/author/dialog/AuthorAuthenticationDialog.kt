/*
 * Shows an author certification card in a centered, transparent dialog and lets the user share it
 * as an image. The layout is inflated by hand and bound into DialogAuthorAuthenticationBinding,
 * failing at once if any required child is missing. onViewCreated then fills the card from the
 * fragment arguments and wires the close and share buttons. Sharing runs shareCertificate, which
 * captures the binding's content area, so the binding must be set first. Arguments must be
 * supplied before showing, since requireArguments throws without them.
 */
package author.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import app.dialog2.BaseFragmentDialog
import app.common.CommonUtils
import app.util2.ImageLoader

import com.toon.novel.ease.R

import kotlinx.coroutines.launch

import renvitec.mobi.renvitec_contribution.databinding.DialogAuthorAuthenticationBinding

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.NTUserHeaderView

class AuthorAuthenticationDialog : BaseFragmentDialog() {


    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    /**
     * Set in onCreateView; reading it before then, for example by calling shareCertificate before
     * the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var binding:DialogAuthorAuthenticationBinding

    /**
     * Builds the window: themed with R.style.hv, closed by tapping outside, with no title bar, a
     * transparent background so only the layout draws, custom animations and centered placement.
     * requestFeature must come before content is added to the window, which is why it is done here
     * at creation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.hv).apply {
            setCanceledOnTouchOutside(true)
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setWindowAnimations(R.style.hw)
            window?.setGravity(Gravity.CENTER)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        val rootView = inflater.inflate(R.layout.o9, container, false)
        val view = rootView

                // Each required child is found by id and cast to its expected type. A missing
                // child throws with the resource name, so the failure names the id. Arguments must
                // follow the binding constructor's parameter order, and swapping two of the same
                // type would still compile but bind the wrong views. The root FrameLayout fills
                // two of the slots.
                binding =DialogAuthorAuthenticationBinding(
                    view as FrameLayout,
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.kh
                    ) as MTSimpleDraweeView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.kh
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.lt
                    ) as MTSimpleDraweeView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.lt
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.rj
                    ) as ConstraintLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.rj
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.v4
                    ) as MTypefaceTextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.v4
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.a4u
                    ) as MTypefaceTextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.a4u
                                )),
                    view as FrameLayout,
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.c24
                    ) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.c24
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.d1w
                    ) as NTUserHeaderView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.d1w
                                )),
                    CommonUtils.findViewInChildren(
                        view,
                        R.id.d22
                    ) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.d22
                                )),
                    CommonUtils.findViewInChildren(view, R.id.d61) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.getResources()
                                .getResourceName(
                                    R.id.d61
                                ))
                )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {dismiss() }
        // The empty listener makes the tips view clickable, so its taps do not reach views beneath
        // it.
        binding.userTips.setOnClickListener { }

        binding.tvShare.setOnClickListener {

            // Launched in the fragment's lifecycle scope, so capture and sharing are cancelled if
            // the fragment is destroyed; each tap starts a new share.
            lifecycleScope.launch {
                shareCertificate()
            }
        }


        // Each value is read from the arguments by key; a missing key yields null, which is passed
        // to the view as is.
        binding.userAvatar
            .setHeaderPath(requireArguments().getString("authorHeaderUrl"), "")
        binding.userName.text = requireArguments().getString("authorName")
        ImageLoader.loadAnimated(binding.ivCertification, requireArguments().getString("certificationImageUrl"),true)
        binding.ivBackground.setImageURI(requireArguments().getString("backGroundImageUrl"))
        binding.tvCertificationTitle.text = requireArguments().getString("certificationTitle")
    }

    /**
     * The layout is inflated in onCreateView, and no layout id is supplied here.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Views are bound in onCreateView and set up in onViewCreated instead.
     */
    override fun bindView(view: View?) {

    }

}
