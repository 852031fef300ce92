/*
 * Shows a playback panel in FM mode: bindViews looks up a lyric view and a hide panel, setupViews
 * shows the lyric view with the template paragraph, and updateRecordState shows the hide panel
 * while paused. The panel's view model and template both come from the AudioCommunityVM held in
 * vm.
 */
package audio.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.AudioPlaybackViewModel
import app.audio.effect.RecordState
import app.audio.effect.VisualEffectFragment
import app.reader.ReaderTextUtils
import audio.fm.AudioCommunityVM
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.view.RadioLrcView

class FmFragment : VisualEffectFragment() {

    lateinit var fmSmallLrcView: RadioLrcView
    lateinit var fmHidePanelView: View
    lateinit var vm: AudioCommunityVM

    override fun bindViews() {
        super.bindViews()
        fmSmallLrcView = this.requireView().findViewById(R.id.ahn)
        fmHidePanelView = this.requireView().findViewById(R.id.ahl)
    }

    override val panelViewModel: AudioPlaybackViewModel
        get() = vm

    override fun updateControls() {
        this.bottomPanelView.mode = CommunityUtil.RecordMode.FM
        this.bottomPanelView.template = vm.template
    }

    override fun setupViews() {
        super.setupViews()
        fmSmallLrcView.visibility = View.VISIBLE
        // With no template, the lyric view still gets a one-item list holding an empty string.
        val defaultFmText = ReaderTextUtils.template?.paragraph ?: ""
        fmSmallLrcView.data = listOf(defaultFmText)
        // Even an empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching views beneath.
        fmHidePanelView.setOnClickListener {
        }
    }

    override fun updateRecordState(pause: Boolean?, state: RecordState?) {
        super.updateRecordState(pause, state)
        // A null pause leaves the hide panel as it was; true shows it and false removes it from
        // layout.
        if (pause == null) {
            return
        }
        if (pause) {
            fmHidePanelView.visibility = View.VISIBLE
        } else {
            fmHidePanelView.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // panelViewModel and updateControls read this lateinit vm, so calling them before this
        // assignment throws.
        vm = ViewModelProvider(this).get(AudioCommunityVM::class.java)
        return view
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
