/*
 * Base for the preview step. onViewCreated prepares the panel view model and then binds, sets up
 * and observes, in that order, because setup reads the views that binding assigns. Two control
 * binders share the panel view model and the activity's playback view model, and the full binder
 * also takes the effect view model. Subclasses supply the view model, the control updates, the
 * state handling and the handling of the loaded detail.
 */
package app.audio.effect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.comment.BaseFragment
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.listeners.ClickDispatcher
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.AcBottomPanelView
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

abstract class RecordPreviewFragment : BaseFragment(), BackPressListener {
    protected lateinit var tvTitle: TextView
    protected lateinit var tvNavBack: View
    protected lateinit var tvNextStep: View
    protected lateinit var bottomPanelView: AcBottomPanelView

    /**
     * Throws if the fragment is detached or hosted by any other activity.
     */
    val recordAndPreviewActivity get() = activity as RecordAndPreviewActivity

    abstract val panelViewModel: AudioPlaybackViewModel

    /**
     * The lateinit views are assigned here. Reading them before this runs throws
     * UninitializedPropertyAccessException.
     */
    open fun bindViews() {
        tvTitle = requireView().findViewById(R.id.cms)
        tvNavBack = requireView().findViewById(R.id.cmr)
        tvNextStep = requireView().findViewById(R.id.cm0)
        // Both binders are built only for their wiring and are not kept. Their observers are tied
        // to this fragment as lifecycle owner.
        AudioControlsBinder(
            lifecycleOwner = this,
            viewModel = panelViewModel,
            musicViewModel = recordAndPreviewActivity.playbackViewModel,
            volumeViewModel = recordAndPreviewActivity.effectViewModel,
            container = requireView().findViewById(R.id.b0l),
            playPauseButton = requireView().findViewById(R.id.ats),
            closeButton = requireView().findViewById(R.id.chd),
            currentTimeText = requireView().findViewById(R.id.che),
            seekBar = requireView().findViewById(R.id.c0j),
            durationText = requireView().findViewById(R.id.chf),
            nextButton = requireView().findViewById(R.id.bon),
            stopButton = requireView().findViewById(R.id.b34)
        )
        SimpleAudioControlsBinder(
            lifecycleOwner = this,
            viewModel = panelViewModel,
            musicViewModel = recordAndPreviewActivity.playbackViewModel,
            container = requireView().findViewById(R.id.b23),
            playPauseButton = requireView().findViewById(R.id.av9),
            closeButton = requireView().findViewById(R.id.cld),
            currentTimeText = requireView().findViewById(R.id.cle),
            seekBar = requireView().findViewById(R.id.c0k),
            durationText = requireView().findViewById(R.id.clf),
        )
        bottomPanelView = requireView().findViewById(R.id.aa)
    }

    open fun observeViewModel() {
        panelViewModel.playState.observe(viewLifecycleOwner) {
            when (it) {
                // RERECORD swaps this fragment for a new record fragment. All other states are
                // ignored here.
                RecordState.RERECORD -> recordAndPreviewActivity.showRecordFragment()
                else -> {}
            }
        }
        panelViewModel.controlsEnabled.observe(viewLifecycleOwner) {
            // The play state is read at the moment enablement changes, so it is null if no state
            // was ever set.
            updateRecordState(
                it = it,
                playState = panelViewModel.playState.value)
        }
    }

    abstract fun updateRecordState(it: Boolean?, playState: RecordState?)

    open fun setupViews() {
        tvTitle.text = panelViewModel.template.title
        // Next builds the work's detail from the template and the recording and hands it to
        // onPostDetailLoaded (ClickDispatcher case 10).
        tvNextStep.setOnClickListener(ClickDispatcher(this, 10))
        tvNavBack.setOnClickListener {
            onBackPressed()
        }
        // This runs after the listeners are set, so subclasses can adjust controls that are
        // already wired.
        updateControls()
    }

    abstract fun updateControls()

    abstract fun onPostDetailLoaded(result: ValroDexDetailResultModel)

    /**
     * The activity also calls this through BackPressListener. Only the dialog's positive button
     * finishes the activity, and otherwise the user stays on the preview.
     */
    override fun onBackPressed() {
        val builder = InfoDialog.InfoDialogBuilder(requireContext()).apply {
            setMessage(R.string.b5)
            setTitle(R.string.bc)
            positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                activity?.finish()
            }
        }
        InfoDialog(builder).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the views are bound, so the setup and observers see a prepared view model.
        panelViewModel.prepare()
        bindViews()
        setupViews()
        observeViewModel()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
