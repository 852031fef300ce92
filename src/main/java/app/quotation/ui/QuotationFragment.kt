/*
 * Builds the quotation recording screen: it creates a QuotationRecordViewModel, starts its
 * recording setup, and hands the countdown, hint bubble, record and rerecord controls, header and
 * caption views to binder objects that each pair views with that view model. It fills the picture
 * timeline from the current story template's dialogue scenes, then keeps the timeline position and
 * the elapsed mm:ss label in step with the view model's timer. Record state and caption changes go
 * to the shared RecordChangeObserver and LiveDataObserver, using switch id 0. A back press, from
 * the system or the nav view, asks for confirmation before the activity finishes.
 */
package app.quotation.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.reader.ReaderTextUtils
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.BackPressListener
import app.audio.effect.CountDownBinder
import app.audio.effect.RecordControlBinder
import app.comment.BaseFragment
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.quality.ViewInflater
import app.ui.touch.TimeLineItem
import app.util2.StatusBarInsetHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.common.CountDownThreeView
import mobi.renvitec.community.audio.common.CountdownBinder
import mobi.renvitec.community.audio.common.RecordToggleView
import mobi.renvitec.community.view.PicTimeLineView

/**
 * 配音
 */
class QuotationFragment : BaseFragment(), BackPressListener {

    companion object {
        @JvmField
        val initialPosition = 0
    }

    lateinit var picTimeLineView: PicTimeLineView
    lateinit var curDurationView: TextView
    lateinit var totalDurationView: TextView
    /**
     * All lateinit fields are assigned in onViewCreated, and reading one earlier throws; viewModel
     * stays public because RecordChangeObserver reads it through the fragment.
     */
    lateinit var viewModel: QuotationRecordViewModel
    lateinit var coverImage: SimpleDraweeView
    lateinit var navBackView: View

    override fun onBackPressed() {
        val context = requireContext()
        //弹出提示框
        // Confirming leaves the whole recording screen, as the preview step's back dialog does.
        val listener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
            activity?.finish()
        }
        // Only the positive listener is set, so any other way of closing the dialog keeps the
        // screen open.
        val dialog = InfoDialog.InfoDialogBuilder(context)
        dialog.setMessage(R.string.b1r)
        dialog.setTitle(R.string.b22)
        dialog.positiveListener = listener
        ViewInflater.show(dialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.a6, container, false)
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, yet initRecording runs again each time the
        // view is created.
        viewModel = ViewModelProvider(this).get(QuotationRecordViewModel::class.java)
        viewModel.initRecording()
        //views
        coverImage = requireView().findViewById(R.id.avc)
        navBackView = requireView().findViewById(R.id.clo)

        picTimeLineView = requireView().findViewById(R.id.bm3)

        curDurationView = requireView().findViewById(R.id.cir)
        totalDurationView = requireView().findViewById(R.id.cpw)

        //倒计时
        val countdownView: CountDownThreeView = requireView().findViewById(R.id.a1u)
        // The binders are constructed and not kept in fields; each one receives the fragment, the
        // view model and its own views.
        CountDownBinder(this, viewModel, countdownView)
        //开始录音提示气泡
        val startRecordHintBubble: View = requireView().findViewById(R.id.c6_)
        CountdownBinder(this, viewModel, startRecordHintBubble, R.string.au, CommunityUtil.RecordMode.QUOTATION)
        ////录音按钮
        val recordButton: RecordToggleView = requireView().findViewById(R.id.bs8)
        //重录按钮
        val rerecordLayout: View = requireView().findViewById(R.id.b30)
        RecordControlBinder(this, viewModel, recordButton, rerecordLayout, null)
        //封面
        val headerView: View = requireView().findViewById(R.id.b2s)
        ValroDexHeaderBinder(
            this,
            viewModel,
            headerView,
            requireView().findViewById(R.id.atr),
            requireView().findViewById(R.id.avi),
            requireView().findViewById(R.id.cn2),
            requireView().findViewById(R.id.cn0),
            requireView().findViewById(R.id.cn1)
        )

        //台词
        val tv1: TextView = requireView().findViewById(R.id.cpj)
        val tv2: TextView = requireView().findViewById(R.id.chc)
        StatusColorBinder(this, viewModel, tv1, tv2)

        // Pads the nav view by the status bar's top inset so it is not drawn under the bar.
        StatusBarInsetHelper.applyTopInset(navBackView)

        navBackView.setOnClickListener { onBackPressed() }
        // Scenes are absent when there is no story template or it has no dialogue scenes, and the
        // timeline then gets an empty list.
        val dialogueScenes =  ReaderTextUtils.storyTemplate?.dialogueScenes
        picTimeLineView.setData(dialogueScenes?.let { scenes ->
            val assetTotalDurationMs = ReaderTextUtils.storyTemplate!!.durationMs
            scenes.withIndex().map { (index, scene) ->
                val nextStartTime = if (index == scenes.size - 1) assetTotalDurationMs else scenes[index + 1].startTime
                val itemDurationMs = nextStartTime - scene.startTime
                TimeLineItem(Uri.parse(scene.imageUrl), itemDurationMs.toInt())
            }
        } ?: emptyList())
        // The timer's maximum in milliseconds is cut to whole seconds, so 95500 ms shows as
        // "01:35".
        var totalDurationSeconds = viewModel.timer.maxDuration / 1000
        totalDurationView.text = String.format(
            "%02d:%02d",
            totalDurationSeconds / 60,
            totalDurationSeconds % 60
        )

        // Both observers get this fragment as target with id 0, which casts it back to
        // QuotationFragment.
        viewModel.state.observe(viewLifecycleOwner, RecordChangeObserver(this, initialPosition))
        viewModel.captionText.observe(viewLifecycleOwner, LiveDataObserver(this, initialPosition))
        // Each tick moves the timeline to the elapsed time and shows it as mm:ss, like the total.
        viewModel.timer.elapsedData.observe(viewLifecycleOwner) { elapsedMs ->
            picTimeLineView.time = elapsedMs.toInt()
            // Elapsed time is truncated the same way, so 65400 ms displays as "01:05".
            val elapsedSeconds = elapsedMs / 1000
            curDurationView.text = String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60)
        }
    }
}
