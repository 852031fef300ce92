/*
 * Records singing with scrolling lyrics. A SingViewModel drives recording and also serves as the
 * base class's viewModel. bindViews attaches a countdown for SINGING mode, setupViews loads the
 * sing template's lyric rows, and observeState moves the lyrics as the recording timer advances.
 */
package audio.community

import app.reader.ReaderTextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.RecordFragment
import app.audio.effect.RecordViewModel
import com.toon.novel.ease.R
import java.util.Collections
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.common.CountdownBinder
import mobi.renvitec.community.lyrics.LrcView

class SingLrcFragment : RecordFragment() {

    lateinit var vm: SingViewModel
    lateinit var lrcView: LrcView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // viewModel and bindViews read this lateinit vm, so they must not run before this
        // assignment.
        vm = ViewModelProvider(this).get(SingViewModel::class.java)
        return view
    }

    override val viewModel: RecordViewModel
        get() = vm

    override fun bindViews() {
        super.bindViews()
        lrcView = this.requireView().findViewById(R.id.b9o)
        // Uses requireView(), so it must run after the fragment's view exists.
        CountdownBinder(
            this,
            vm,
            this.requireView().findViewById(R.id.c6_),
            R.string.b1,
            CommunityUtil.RecordMode.SINGING
        )
    }

    override fun setupViews() {
        super.setupViews()
        lrcView.visibility = View.VISIBLE
        // Falls back to an empty list when there is no template, leaving the lyric view with no
        // rows.
        val lrcRows = (ReaderTextUtils.singTemplate?.lrcRows ?: Collections.emptyList())
        lrcView.setLrc(lrcRows)
    }

    override fun observeState() {
        super.observeState()
        // With the fragment as owner, elapsed time arrives only while it is started and stops on
        // destroy, so lyric progress follows the recorder's timer.
        vm.timer.elapsedData.observe(this) {
            lrcView.updateProgress(it)
        }
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
