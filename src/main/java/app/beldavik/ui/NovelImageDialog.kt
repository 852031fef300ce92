/*
 * Shows a set of tap targets for novel tools inside a fragment. The audio and image choices are
 * reported to the caller with setFragmentResult under one request key, using 0 for audio and 1 for
 * image. They are delivered to whichever listener is set for that key on the same fragment
 * manager. Other targets pass their clicks to listener objects built from this fragment and a
 * number. openContentAndClose reads contentId from the arguments, logs it and opens an entry page.
 */
package app.beldavik.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.click3.ClickDispatcher2
import app.click3.ClickRouter
import app.clickhandler.MultiClickListener2
import app.comment.BaseFragment
import app.common.CommonUtils
import androidx.fragment.app.setFragmentResult
import app.nav.Router
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.beldavik.databinding.FragmentBeldaVikImageBinding

class NovelImageDialog : BaseFragment() {
    lateinit var binding: FragmentBeldaVikImageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FragmentBeldaVikImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewFirst.setOnClickListener(ClickRouter(this, 23))
        binding.tvIcon.setOnClickListener(MultiClickListener2(this, 25))
        binding.viewSecond.setOnClickListener { openAudioTool() }
        binding.tvFirst.setOnClickListener(ClickDispatcher2(this, 27))
        binding.viewThird.setOnClickListener { openImageTool() }
        binding.tvSecond.setOnClickListener { openImageTool() }
    }

    fun openContentAndClose() {
        // With no arguments or no contentId, this falls back to DEFAULT_VALUE, so 0L is logged.
        val contentId = arguments?.getInt("contentId", DEFAULT_VALUE)
            ?: DEFAULT_VALUE
        CommonUtils.logContributionEditClickRoomList(requireActivity(), contentId.toLong())
        Router.openEntryPage(requireActivity(), 10004)
    }

    fun openAudioTool() {
        // Only the audio choice reports an event; openImageTool sends its result without one.
        EventReporter.reportBundle("\u97f3\u9891\u5de5\u5177", null)

        // Both choices use the same request key, so the receiver has to read the bundle int to
        // tell 0 from 1.
        setFragmentResult(
            "DIALOG_NOVEL_IMAGE_REQUEST_KEY",
            bundleOf(
                "DIALOG_NOVEL_IMAGE_BUNDLE_KEY" to 0,
            )
        )
    }

    fun openImageTool() {
        setFragmentResult(
            "DIALOG_NOVEL_IMAGE_REQUEST_KEY",
            bundleOf(
                "DIALOG_NOVEL_IMAGE_BUNDLE_KEY" to 1,
            )
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
