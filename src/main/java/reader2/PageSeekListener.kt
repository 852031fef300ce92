/*
 * Keeps a shared progress state and the page counter label in step with a seek bar. When the user
 * drags it, the zero-based page index is emitted into the reading activity's page flow from that
 * activity's lifecycle scope. Touch start and stop set and clear a tracking flag in the fragment's
 * operation view model, so observers can tell a drag is in progress.
 */
package reader2

import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutCartoonReadOperatorBinding

internal class PageSeekListener(
    private val state: CartoonOperationFragment.ProgressState,
    private val operatorBinding: LayoutCartoonReadOperatorBinding,
    private val fragment: CartoonOperationFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        this.state.progress = progress
        // For example, progress 3 with maxProgress 12 shows "3/12".
        val formattedText = "${this.state.progress}/${this.state.maxProgress}"
        operatorBinding.pageProgressText.text = formattedText
        // Only user drags are sent as page requests, while progress set from code just refreshes
        // the state and label.
        if (fromUser) {
            (this.fragment.activity as? CartoonReadActivity)?.let { activity ->
                activity.lifecycleScope.launch {
                    // the seek bar counts pages from 1
                    activity.pageNumbers.emit(progress - 1)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        this.fragment.getOperationViewModel().trackingTouch.setValue(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        this.fragment.getOperationViewModel().trackingTouch.setValue(false)
    }
}
