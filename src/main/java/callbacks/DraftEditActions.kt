/*
 * Default DraftEditStrategy. Its editing hooks do nothing, and it fetches novel episode info
 * through ContributionApi. loadData and prepareDraft differ only in the listener they pass and in
 * the boolean flag. Closing either signals the process state directly or first asks for
 * confirmation when an auto-cache is pending.
 */
package callbacks

import app.contribution3.EditViewModel
import app.comic.model.EpisodeResponse
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.util2.ApiRequests
import state.ProcessState
import app.listener.DialogConfirmListener
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import data.callback.CheckContentType
import data.callback.ContributionApi
import mobi.renvitec.widget.textview.SelectionNotifyEditText

class DraftEditActions(
    strategyCount: Int,
    novel: EditViewModel
) : DraftEditStrategy {

    /**
     * editor is read from novel once, so assigning a new novel later leaves editor pointing at the
     * old processState.
     */
    var novel: EditViewModel = novel
    var editor: ProcessState = novel.processState

    override fun setReadOnly(readOnly: Boolean) {
        // no-op by default
    }

    override fun bindEditText(editText: SelectionNotifyEditText) {
        // no-op by default
    }

    override fun startAutoSave() {
        // no-op by default
    }

    override fun cancelAutoSave() {
        // no-op by default
    }

    /**
     * Passes ResultCallback with false; prepareDraft uses ResponseHandler with true for the same
     * episode.
     */
    override fun loadData() {
        ContributionApi.fetchEpisodeInfo(
            novel.episodeId, CheckContentType.NOVEL,
            ResultCallback(this, 0) as ApiRequests.ResponseListener<EpisodeResponse>, false
        )
    }

    override fun requestClose(activity: BasePageActivity, saveFlag: Int) {
        // A pending auto-cache routes closing through the dialog's positive button, which receives
        // saveFlag. With no pending cache, closeSignal is set immediately.
        if (novel.hasPendingAutoCache) {
            val dialog = InfoDialog.InfoDialogBuilder(activity)
            dialog.setTitle(R.string.uo)
            dialog.setMessage(R.string.uk)
            dialog.setPositiveText(R.string.us)
            dialog.setNegativeText(R.string.apj)
            dialog.positiveListener = DialogConfirmListener(this, saveFlag) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
            InfoDialog(dialog).show()
        } else {
            editor.closeSignal.value = true
        }
    }

    override fun prepareDraft() {
        ContributionApi.fetchEpisodeInfo(
            novel.episodeId, CheckContentType.NOVEL,
            ResponseHandler(this, 0) as ApiRequests.ResponseListener<EpisodeResponse>, true
        )
    }

    /**
     * saveFlag is ignored here; finishing only raises the close signal.
     */
    override fun finishEditing(saveFlag: Int) {
        editor.closeSignal.value = true
    }
}
