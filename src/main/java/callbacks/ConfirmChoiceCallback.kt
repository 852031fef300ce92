/*
 * Handles the answer from the draft-choice dialog. On confirm it applies the local or the remote
 * draft, whichever CacheSourceResolver.resolveNewest returns, and does nothing for any other
 * result. On decline it applies the remote draft.
 */
package callbacks

import app.contribution4.DraftBundle
import app.draft.CacheSource
import app.draft.CacheSourceResolver

class ConfirmChoiceCallback(
    private val merged: DraftBundle,
    private val owner: NovelDraftEditStrategy,
) : Function1<Boolean, Unit> {

    override fun invoke(confirm: Boolean) {
        if (confirm) {
            val version = CacheSourceResolver.resolveNewest(merged)
            when (version) {
                CacheSource.ONLY_LOCAL -> owner.applyLocalDraft(merged, CacheSource.ONLY_LOCAL)
                CacheSource.ONLY_REMOTE -> owner.applyRemoteDraft(merged, CacheSource.ONLY_REMOTE)
                else -> {}
            }
        } else {
            owner.applyRemoteDraft(merged, CacheSource.ONLY_REMOTE)
        }
    }
}
