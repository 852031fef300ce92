/*
 * Shows a correction form for a word in a text segment, driven by query parameters of the
 * launching intent's data URI. When wrong_words is present, the selection is widened to the whole
 * space-delimited word and cut with up to ten characters of context on each side. The word is
 * shown in the prompt and handed, with the segment identifiers, to the submit button's listener.
 * The view model's state, result and error streams then re-enable the button, show toasts, and
 * close the page once a result arrives.
 */
package mobi.renvitec.module.dalmeria.activity

import belnotra.BasePageActivity
import belnotra.getVM
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import app.util2.AppHelper
import com.toon.novel.ease.R
import dalmeria.viewmodel.ReaderCorrectViewModel
import mobi.renvitec.module.dalmeria.databinding.ActivityCorrectUserBinding
import dalmeria.share.CorrectTextWatcher
import readerui.SubmitClickListener

class UserCorrectActivity : BasePageActivity() {

    internal val binding: ActivityCorrectUserBinding by lazy {
        ActivityCorrectUserBinding.inflate(layoutInflater)
    }

    private val viewModel: ReaderCorrectViewModel by lazy {
        getVM(ReaderCorrectViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.b3, 0)
        setContentView(binding.root)

        var wrongWords = intent.data?.getQueryParameter("wrong_words")

        if (wrongWords != null) {
            val segmentVersion = intent.data?.getQueryParameter("segment_version")

            val serialNo = intent.data?.getQueryParameter("serial_no")

            val segmentId = intent.data?.getQueryParameter("segment_id")

            val episodeId = intent.data?.getQueryParameter("episode_id")

            val contentId = intent.data?.getQueryParameter("content_id")

            // A missing parameter gives 0; a non-numeric value makes toInt throw.
            val selectStartIndex = intent.data?.getQueryParameter("selectStartIndex")?.toInt() ?: 0

            val content = intent.data?.getQueryParameter("content") ?: ""


            // Worked example: content "the quick brown", selectStartIndex 5, wrong_words "ui".
            // startIndex falls 5 to 4 because content[3] is a space, and endIndex climbs 7 to 9
            // because content[9] is a space. The word becomes "quick".
            var startIndex = selectStartIndex
            var endIndex = selectStartIndex + wrongWords!!.length
            // Moves left only while both the character before startIndex and the one at it are
            // non-spaces. It stops at a word start or at index 1.
            while (startIndex >= 1 && content.toCharArray()[startIndex - 1] != ' '
                && content.toCharArray()[startIndex] != ' '
            ) {
                startIndex--
            }

            // Mirrors the left walk and stops when endIndex reaches a space or the end of content.
            while (endIndex < content.length
                && content.toCharArray()[endIndex] != ' '
                && content.toCharArray()[endIndex - 1] != ' '
            ) {
                endIndex++
            }
            // The walk never passes content.length, so this only trims when the original selection
            // already runs past the end.
            endIndex = if (endIndex > content.length) content.length else endIndex
            wrongWords = content.substring(startIndex, endIndex)


            // Continuing the example: 4 - 10 gives -6, clamped to 0, and 4 + 5 + 10 gives 19,
            // clamped to 15, so the whole string is the context.
            var beginContentIndex = startIndex - 10
            var endContentIndex = startIndex + wrongWords.length + 10
            beginContentIndex = if (beginContentIndex < 0) 0 else beginContentIndex
            endContentIndex = if (endContentIndex > content!!.length) content.length else endContentIndex

            val contextText = content.substring(beginContentIndex, endContentIndex)

            // Without wrong_words none of this runs, and the submit button keeps no listener from
            // this block.
            binding.f.setText(String.format(getString(R.string.brr), wrongWords))
            binding.c.setOnClickListener(
                SubmitClickListener(
                    this,
                    segmentVersion,
                    serialNo,
                    segmentId,
                    episodeId,
                    contentId,
                    contextText,
                    wrongWords,
                    content,
                )
            )
        }


        binding.b.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.d.addTextChangedListener(
            CorrectTextWatcher(this)
        )

        viewModel.submitState.observe(this) {
            // Any emitted submit state re-enables the button, and the value itself is never read.
            binding.c.isEnabled = true
        }
        // Type 1 shows the score through brh, but only when a score is present. Any other type
        // shows brn. In both cases the page then finishes unless it is already finishing.
        viewModel.submitResult.observe(this) {
            if (it.data?.type == 1) {
                it.data?.score?.let {
                    Toast.makeText(
                        this,
                        String.format(
                            getString(R.string.brh),
                            it.toString()
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.brn),
                    Toast.LENGTH_SHORT
                ).show()
            }


            if (!isFinishing) {
                finish()
            }
        }

        // The application context is used, so the error toast does not depend on this activity
        // still being alive.
        viewModel.errorTracker().errorEvent().observe(this) {
            Toast.makeText(
                AppHelper.getContext(),
                R.string.brm,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun isContributionComplementPage(): Boolean {
        return true
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_COUNT = 0
        const val INIT_MARKER = 0
    }
}
