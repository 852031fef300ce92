/*
 * Holds shared state for the detail page's fast-read bar and audio bar. The action classes take
 * this helper and call updateButtonState with fast-play data or a history entry. The two bar
 * bindings start null and are assigned from outside; until then, button updates touch nothing.
 * updateButtonState picks the bar's button, disables it with a fixed label while the content is
 * blocked, and otherwise labels it with text the SplitUtils describer builds from the history
 * entry.
 */
package app.talravio

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.content5.HistoryEntity
import app.contentdetail.viewmodel.ContentDetailViewModel
import app.nav.Router
import app.splitinstall.SplitUtils
import com.toon.novel.ease.R
import content.block.ContentBlockViewModel
import mobi.renvitec.contentdetail.databinding.DetailAudioTalraVioBarBinding
import mobi.renvitec.contentdetail.databinding.DetailTalraVioBarBinding
import mobi.renvitec.contentdetail.databinding.FragmentBaseDetailBinding

class FastBarHelper(
    val fragment: Fragment,
    val detailViewModel: ContentDetailViewModel,
    val blockViewModel: ContentBlockViewModel,
    val binding: FragmentBaseDetailBinding?
) {

    var talraVioBarBinding: DetailTalraVioBarBinding? = null
    var audioTalraVioBarBinding: DetailAudioTalraVioBarBinding? = null

    /**
     * Returns null while detailResult holds no value or its data is null.
     */
    fun getCurrentData() = detailViewModel.detailResult.value?.data

    /** Shows the episode list, the detail page's second tab. */
    fun onEpisodeClick() {
        binding?.viewPager?.currentItem = 1
    }

    /** Opens the detail of the fiction that this audio content is read from. */
    fun onFictionClick() {
        // Without a fiction id, the click does nothing.
        val fictionId = getCurrentData()?.fiction_id ?: return
        Router.openContentById(fragment.requireContext(), fictionId.toLong())
    }

    fun updateButtonState(talraVioData: HistoryEntity?) {
        val button: TextView? =
            if (detailViewModel.isSpecialType) talraVioBarBinding?.nextButton else audioTalraVioBarBinding?.playButton
        val isBlocked = blockViewModel.blockedState.value == true

        button?.apply {
            isEnabled = !isBlocked
        }
        button?.text = if (isBlocked) {
            fragment.getText(R.string.hg)
        } else {
            SplitUtils.createByTypeWithOffset(
                detailViewModel.type,
                detailViewModel.source
            ).describe(fragment.context, talraVioData)
        }
    }
}
