/*
 * Base fragment for the recording screen. onCreateView inflates the layout and builds the view
 * binding, failing if any required child is absent. onViewCreated then applies the status bar
 * inset, starts the view model's recording setup, hands child views to binder helpers, sets up
 * clicks and the cover image, and observes the view model's state. Subclasses supply the
 * RecordViewModel and may override bindViews, createRecordController, setupViews and observeState.
 * A back press asks for confirmation in a dialog before finishing the activity.
 */
package app.audio.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback3.EventDispatcher
import app.click3.ClickDispatcher
import app.comment.BaseFragment
import app.common.CommonUtils
import app.dialog2.InfoDialog
import app.util2.StatusBarInsetHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.community.audio.common.CountDownThreeView
import mobi.renvitec.community.audio.common.RecordTimeDisplayView
import mobi.renvitec.community.audio.common.RecordToggleView
import mobi.renvitec.community.audio.common.TopRecordStateView
import mobi.renvitec.community.audio.databinding.AcActivityRecordBinding
import mobi.renvitec.community.lyrics.LrcView
import mobi.renvitec.community.view.RadioLrcView
import mobi.renvitec.widget.textview.MTypefaceTextView

abstract class RecordFragment : BaseFragment(), BackPressListener {

    /**
     * These lateinit views are set in bindViews(), so setupViews() must run after it, as
     * onViewCreated does.
     */
    lateinit var tvNavBack: View
    lateinit var ivBlurBg: SimpleDraweeView
    /**
     * Assigned in onCreateView before it returns, so it is ready by the time onViewCreated reads
     * binding.recordPanel.
     */
    lateinit var binding: AcActivityRecordBinding

    abstract val viewModel: RecordViewModel

    /**
     * Each binder receives the fragment, the view model and the child views it drives, and the
     * objects created are not kept in fields here.
     */
    open fun bindViews() {
        tvNavBack = requireView().findViewById(R.id.clo)
        ivBlurBg = requireView().findViewById(R.id.atq)
        CountDownBinder(
            this,
            viewModel,
            requireView().findViewById(R.id.a1u)
        )
        // The returned controller is discarded; subclasses change the controls by overriding
        // createRecordController.
        createRecordController()
        RecordStateBinder(
            this,
            viewModel,
            requireView().findViewById(R.id.cdu),
            requireView().findViewById(R.id.cpc)
        )
    }

    /**
     * Looks its views up through requireView(), so it may only be called once the fragment's view
     * exists.
     */
    open fun createRecordController(): RecordControlBinder =
        RecordControlBinder(
            this,
            viewModel,
            requireView().findViewById(R.id.bs8),
            requireView().findViewById(R.id.b30),
            requireView().findViewById(R.id.bs6)
        )

    open fun observeState() {
        // Observation is tied to viewLifecycleOwner, so it ends when the view is destroyed even if
        // the fragment lives on.
        viewModel.state.observe(viewLifecycleOwner, EventDispatcher(this, 3))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching; the root is cast to ConstraintLayout once
        // every child is found.
        val view = inflater.inflate(R.layout.a7, null, false)
        var id = R.id.a1u
        // Checks run in a fixed nested order, so the first null child skips every later lookup and
        // falls through to the exception.
        val countDownThreeView = CommonUtils.findChildViewById(view, R.id.a1u) as CountDownThreeView?
        if (countDownThreeView != null) {
            id = R.id.ahm
            val radioLrcView = CommonUtils.findChildViewById(view, R.id.ahm) as RadioLrcView?
            if (radioLrcView != null) {
                id = R.id.atq
                val blurBgView = CommonUtils.findChildViewById(view, R.id.atq) as MTSimpleDraweeView?
                if (blurBgView != null) {
                    id = R.id.b0k
                    val constraintLayout = CommonUtils.findChildViewById(view, R.id.b0k) as ConstraintLayout?
                    if (constraintLayout != null) {
                        id = R.id.b3m
                        val constraintLayout2 = CommonUtils.findChildViewById(view, R.id.b3m) as ConstraintLayout?
                        if (constraintLayout2 != null) {
                            id = R.id.b9o
                            val lrcView = CommonUtils.findChildViewById(view, R.id.b9o) as LrcView?
                            if (lrcView != null) {
                                id = R.id.bs6
                                val recordTimeDisplayView =
                                    CommonUtils.findChildViewById(view, R.id.bs6) as RecordTimeDisplayView?
                                if (recordTimeDisplayView != null) {
                                    id = R.id.bs8
                                    val recordToggleView =
                                        CommonUtils.findChildViewById(view, R.id.bs8) as RecordToggleView?
                                    if (recordToggleView != null) {
                                        id = R.id.cdu
                                        val topRecordStateView =
                                            CommonUtils.findChildViewById(view, R.id.cdu) as TopRecordStateView?
                                        if (topRecordStateView != null) {
                                            id = R.id.clo
                                            val navBackText =
                                                CommonUtils.findChildViewById(view, R.id.clo) as MTypefaceTextView?
                                            if (navBackText != null) {
                                                id = R.id.clp
                                                val secondaryText =
                                                    CommonUtils.findChildViewById(view, R.id.clp) as MTypefaceTextView?
                                                if (secondaryText != null) {
                                                    id = R.id.cpc
                                                    val titleText =
                                                        CommonUtils.findChildViewById(view, R.id.cpc) as MTypefaceTextView?
                                                    if (titleText != null) {
                                                        val root = view as ConstraintLayout
                                                        // All thirteen views are passed by position, so
                                                        // their order must match the binding constructor's
                                                        // parameters.
                                                        binding = AcActivityRecordBinding(
                                                            root, countDownThreeView, radioLrcView, blurBgView,
                                                            constraintLayout, constraintLayout2, lrcView,
                                                            recordTimeDisplayView, recordToggleView,
                                                            topRecordStateView, navBackText, secondaryText, titleText
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required child that was not found
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding from onCreateView, which throws rather than return without one.
        StatusBarInsetHelper.applyTopInset(binding.recordPanel)
        // initRecording runs before any binder or observer is attached to the view model.
        viewModel.initRecording()
        bindViews()
        setupViews()
        // Called last, so the state dispatcher is registered only after the lateinit views and
        // click handlers are set.
        observeState()
    }

    open fun setupViews() {
        // Needs tvNavBack from bindViews(); clicks are routed through ClickDispatcher with this
        // fragment.
        tvNavBack.setOnClickListener(ClickDispatcher(this, 12))
        // A null cover URL is passed on as an empty string instead of skipping the call.
        ivBlurBg.setImageURI(
            viewModel.template.coverUrl ?: ""
        )
    }

    /**
     * Only the positive button finishes the activity; no other button listener is set, so the
     * dialog alone does not leave the screen.
     */
    override fun onBackPressed() {
        val context = requireContext()
        val confirmListener = app.dialog2.BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> activity?.finish() }
        val builder = InfoDialog.InfoDialogBuilder(context)
        builder.setTitle(R.string.b22)
        builder.setMessage(R.string.b1r)
        builder.positiveListener = confirmListener
        InfoDialog(builder).show()
    }

    companion object {
        const val defaultState: Int = 0
    }
}
