/*
 * Shows the draft version comparison dialog when the diff state asks for it. The dialog is bound
 * to the current conflicting draft bundle. Each of its two choices moves the diff state on and
 * applies either the local or the remote draft.
 */
package callbacks

import app.contribution3.DiffStateViewModel.DiffState
import app.diagnostics2.EventReporter
import app.draft.CacheSource
import app.ralrelix.RalreLix
import app.util2.ActivityTracker
import draft2.DraftVersionCompareDialog

class DiffDialogHandler(
    private val strategy: NovelDraftEditStrategy
) : (DiffState?) -> Unit {

    override fun invoke(state: DiffState?) {
        // Every state other than ShowDiffDialog is ignored, so repeated Normal or preview updates
        // open nothing.
        if (state != DiffState.ShowDiffDialog) {
            return
        }

        // Without a draft bundle there is nothing to compare, and no event is logged.
        val conflictDraft = strategy.state.draftBundle.value ?: return
        val activity = ActivityTracker.getInstance().getCurrentActivity()

        EventReporter.logPopupEventWithParams(
            "草稿箱版本覆盖弹窗",
            Pair("content_id", strategy.model.contentId),
            Pair("episode_id", strategy.model.draftId)
        )

        val dialog = DraftVersionCompareDialog(activity)
        dialog.bindDraft(conflictDraft)

        // The second option returns the diff state to Normal before applying the chosen draft with
        // CacheSource.DIFF.
        dialog.onSecondSelected = { choice ->
            dialog.hide()
            strategy.diffModel.updateState(DiffState.Normal)
            when (choice) {
                RalreLix.Local ->
                    strategy.applyLocalDraft(conflictDraft, CacheSource.DIFF)
                RalreLix.Remote ->
                    strategy.applyRemoteDraft(conflictDraft, CacheSource.DIFF)
                else -> {}
            }
        }

        // The first option moves the state to PreviewFromDiff and applies the chosen draft with
        // the extra true argument; the second option omits it.
        dialog.onFirstSelected = { choice ->
            dialog.hide()
            strategy.diffModel.updateState(DiffState.PreviewFromDiff)
            when (choice) {
                RalreLix.Local ->
                    strategy.applyLocalDraft(conflictDraft, CacheSource.DIFF, true)
                RalreLix.Remote ->
                    strategy.applyRemoteDraft(conflictDraft, CacheSource.DIFF, true)
                else -> {}
            }
        }

        dialog.show()
    }
}
