package readerui

import android.os.Bundle
import android.view.View
import belnotra.ActivityViewModels
import dalmeria.viewmodel.ReaderCorrectViewModel
import dalmeria.viewmodel.handleSubmitResult
import dalmeria.viewmodel.submitCorrection
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity

/**
 * The correction page's submit button: sends the paragraph's ids, the wrong words with the text
 * around them and the correction typed on the page through the page's view model, and hands the
 * reply to handleSubmitResult. The tap disables the button; the page enables it again when the
 * submit state changes.
 */
class SubmitClickListener(
    private val activity: UserCorrectActivity,
    private val segmentVersion: String?,
    private val serialNo: String?,
    private val segmentId: String?,
    private val episodeId: String?,
    private val contentId: String?,
    private val contextText: String,
    private val wrongWords: String,
    private val content: String,
) : View.OnClickListener {

    override fun onClick(v: View) {
        v.isEnabled = false
        // Numeric query values that are missing or not numbers are sent as 0.
        val params = Bundle().apply {
            putInt("content_id", contentId?.toIntOrNull() ?: 0)
            putInt("episode_id", episodeId?.toIntOrNull() ?: 0)
            putInt("segment_version", segmentVersion?.toIntOrNull() ?: 0)
            putInt("serial_no", serialNo?.toIntOrNull() ?: 0)
            putString("segment_id", segmentId)
            putString("content", content)
            putString("context", contextText)
            putString("wrong_words", wrongWords)
            putString("correct_words", activity.binding.d.text.toString())
        }
        val viewModel = ActivityViewModels.getVM(activity, ReaderCorrectViewModel::class.java)
        viewModel.launchUI {
            val result = viewModel.submitCorrection(params)
            viewModel.handleSubmitResult(params, result)
        }
    }
}
