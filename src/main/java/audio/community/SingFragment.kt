/*
 * Shows a playback panel in singing mode backed by FmViewModel, whose template is the sing
 * template. setupViews fills a small lyric view with that template's rows, and updateControls sets
 * the bottom panel to SINGING with the same template.
 */
package audio.community

import app.reader.ReaderTextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.AudioPlaybackViewModel
import app.audio.effect.VisualEffectFragment
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.lyrics.LrcView

class SingFragment : VisualEffectFragment() {

    lateinit var smallLrcView: LrcView
    lateinit var vm: FmViewModel

    override fun bindViews() {
        super.bindViews()
        smallLrcView = this.requireView().findViewById(R.id.boo)
    }

    override val panelViewModel: AudioPlaybackViewModel
        get() = vm

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // panelViewModel and updateControls read this lateinit vm and would throw before this
        // line runs.
        vm = ViewModelProvider(this).get(FmViewModel::class.java)
        return view
    }

    override fun observeViewModel() {
        super.observeViewModel()
        vm.progress.elapsedData.observe(this) {
        }
    }

    override fun setupViews() {
        super.setupViews()
        smallLrcView.visibility = View.VISIBLE
        // A missing template gives an empty row list, so setLrc is always called with a non-null
        // list.
        val lrcRows = (ReaderTextUtils.singTemplate?.lrcRows ?: emptyList())
        smallLrcView.setLrc(lrcRows)
    }

    /**
     * Reads vm.template on each call, so the panel gets the sing template current at that moment,
     * or a default one.
     */
    override fun updateControls() {
        this.bottomPanelView.mode = CommunityUtil.RecordMode.SINGING
        this.bottomPanelView.template = vm.template
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
