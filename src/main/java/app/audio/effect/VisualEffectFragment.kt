/*
 * Adds a visual-effect preview to a record preview screen. A TimelineSurfaceView shows the chosen
 * drawing board segment in step with panelViewModel's playback time, and an activity-scoped
 * EffectEditorViewModel supplies the board, picture groups and effects. updateRecordState expands
 * or shrinks the preview against the bottom panel and logs a show or hide event. When post details
 * load, the selected pictures and effect are copied into the model, and a post fragment is chosen
 * through a config scope frame.
 */
package app.audio.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.util2.ScreenUtils
import app.slideshow.EffectEditorViewModel
import condition.ScopeFrame
import app.fiction.reader.AppUtils
import app.featureconfig.CommunityPostAdvanceConfig
import post.ui.PostCreateFragment
import post.ui.PostFragment
import mobi.renvitec.common.event.EventLogger
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView

abstract class VisualEffectFragment : RecordPreviewFragment() {

    /**
     * These are assigned only in bindViews, so setupViews, updateRecordState and the observers
     * need bindViews to have run first.
     */
    lateinit var layoutVisualEffect: View
    lateinit var ivBlurBg: SimpleDraweeView
    var timelineSurface: TimelineSurfaceView? = null

    /**
     * Because it is scoped to the activity, other fragments of the same activity share this board
     * and its effects.
     */
    val viewModel: EffectEditorViewModel by activityViewModels()

    override fun bindViews() {
        super.bindViews()
        timelineSurface = requireView().findViewById(R.id.ako)
        layoutVisualEffect = requireView().findViewById(R.id.layoutVisualEffect)
        ivBlurBg = requireView().findViewById(R.id.ivBlurBg)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.drawingBoardData.observe(viewLifecycleOwner) {
            // A null board leaves the surface and the blur background unchanged.
            if (it == null) return@observe
            ivBlurBg.visibility = View.GONE
            // The surface is paused while its segment is swapped
            timelineSurface?.onPause()
            timelineSurface?.setSegment(it)
            timelineSurface?.onResume()
            // The new segment starts at the current playback time, or at 0 when no time is known.
            timelineSurface?.setProgress((panelViewModel.progress.elapsedData.value ?: 0L).toFloat())
            panelViewModel.restorePosition()
        }
        panelViewModel.progress.elapsedData.observe(viewLifecycleOwner) { progress ->
            // The surface follows playback while one of the drawing board's filter periods covers
            // the position.
            val periods = viewModel.drawingBoardData.value?.filterHolder?.store?.layers
                ?.flatMap { it.periods }.orEmpty()
            // With no board or no layers, the list is empty and the surface is not moved.
            if (periods.any { it.contain(progress) }) {
                timelineSurface?.setProgress(progress.toFloat())
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // Passing true expands the preview. A null playState makes updateRecordState return
        // without doing anything.
        layoutVisualEffect.setOnClickListener { updateRecordState(true, panelViewModel.playState.value) }
        ivBlurBg.setImageURI(panelViewModel.template.coverUrl.orEmpty())
    }

    override fun onPostDetailLoaded(dataModel: ValroDexDetailResultModel) {
        val vm = viewModel
        // imageSeriesId is cleared and then set to the selected group's id, so it stays 0 when no
        // group is selected. Picture URLs are copied only when the group is pending.
        dataModel.imageSeriesId = 0L
        val selectedGroup = vm.getSelectedGroup()
        dataModel.imageSeriesId = selectedGroup?.id ?: 0L
        if (selectedGroup != null && selectedGroup.pending) {
            dataModel.imageSeries = selectedGroup.getPictureUrls()
        }
        val pictureIndex = vm.pictureIndex.value ?: 0
        // pictureIndex counts from one here, so 2 picks effects[1]. The default 0 gives index -1
        // and therefore null. An index past the end, or a null effects list, also gives null.
        dataModel.imageEffect = vm.effects?.getOrNull(pictureIndex - 1)
        recordAndPreviewActivity.sessionViewModel.loadCovers(viewModel.getSelectedGroup()?.getPictureUrls())

        // A frame is pushed here and popped at the end; elsePending on the top frame decides
        // whether the plain PostFragment is shown.
        val stack = AppUtils.getScopeFor(CommunityPostAdvanceConfig::class.java)
        // The frame is pushed so that the peek calls below read this call's frame. The pop at the
        // end returns the stack to its prior depth.
        stack.frames.push(ScopeFrame())
        // This always returns true, so a true DEFAULT predicate always leads to
        // PostCreateFragment.
        val supplier = { true }
        // In state 1 the switch is skipped and the outcome rests on the elsePending value a new
        // frame starts with.
        if (stack.state != 1) {
            val group = stack.conditions["DEFAULT"]
            // Only a DEFAULT case whose condition returns true selects PostCreateFragment; a missing
            // case or condition falls back to PostFragment.
            if (group?.predicate?.invoke() == true) {
                if (supplier()) {
                    stack.frames.peek().elsePending = false
                    val transaction = recordAndPreviewActivity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.aia, PostCreateFragment(), "PostFragmentV2")
                    // commitAllowingStateLoss lets the replace run even after the activity has
                    // saved its state. In that case the change is not kept if that state is later
                    // restored.
                    transaction.commitAllowingStateLoss()
                } else {
                    stack.frames.peek().elsePending = true
                }
            } else {
                stack.frames.peek().elsePending = true
            }
        }
        // At most one replace runs per call, because the PostCreateFragment path clears
        // elsePending before this check.
        if (stack.frames.peek().elsePending) {
            val transaction = recordAndPreviewActivity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.aia, PostFragment(), "PostFragment")
            transaction.commitAllowingStateLoss()
        }
        stack.frames.pop()
    }

    override fun updateRecordState(isRecording: Boolean?, state: RecordState?) {
        // Both arguments must be non-null; otherwise nothing moves and no event is logged.
        isRecording ?: return
        state ?: return
        val dHeight = bottomPanelView.measuredHeight.toFloat()
        // This is the ratio of screen width to the preview's measured width, and it is used on
        // both axes. For example, 1080 over 720 gives 1.5.
        val scalePreviewWidth = ScreenUtils.getCachedScreenWidth(activity).toFloat() / layoutVisualEffect.measuredWidth
        // This is a vertical offset in pixels: half the screen height minus half the preview
        // height. For example, 1000 minus 300 gives 700.
        val scalePreviewHeight = ScreenUtils.getScreenHeightWithContext(activity).toFloat() / 2f - layoutVisualEffect.measuredHeight / 2f

        // true returns the preview to its laid-out place and size and brings the bottom panel
        // back, each over 200 ms.
        if (isRecording) {
            bottomPanelView.visibility = View.VISIBLE
            layoutVisualEffect.visibility = View.VISIBLE
            layoutVisualEffect.animate()
                .translationY(0f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(200)
                .start()
            bottomPanelView.animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            val templateId = panelViewModel.template.templateId.toInt()
            val templateType = panelViewModel.template.templateType
            val tagIds = panelViewModel.template.tagIds
            // Logs a panel-show event with the template's id, type and tags.
            val event = EventLogger.Builder("TopicAudioRecordEffectPanelShow")
            event.addParam("template_id", templateId)
            event.addParam("content_type", templateType)
            event.addParam("tags", tagIds)
            event.submit()
        } else {
            bottomPanelView.visibility = View.VISIBLE
            // The preview moves down and grows by the width ratio. The bottom panel slides down by
            // its own height plus the status bar height, out of view.
            layoutVisualEffect.animate()
                .translationY(scalePreviewHeight)
                .scaleY(scalePreviewWidth)
                .scaleX(scalePreviewWidth)
                .setDuration(200)
                .start()
            bottomPanelView.animate()
                .translationY(dHeight + ScreenUtils.getStatusBarHeightWithContext(context))
                .setDuration(200)
                .start()
            val templateId = panelViewModel.template.templateId.toInt()
            val templateType = panelViewModel.template.templateType
            val tagIds = panelViewModel.template.tagIds
            val event = EventLogger.Builder("TopicAudioRecordEffectPanelHide")
            event.addParam("template_id", templateId)
            event.addParam("content_type", templateType)
            event.addParam("tags", tagIds)
            event.submit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a4, container, false)
    }

    override fun onPause() {
        super.onPause()
        // The surface's rendering pauses and resumes together with the fragment.
        timelineSurface?.onPause()
    }

    override fun onResume() {
        super.onResume()
        timelineSurface?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The effect editor's timeout is set to the recording's full duration.
        viewModel.timeoutMs = panelViewModel.progress.maxDuration
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
