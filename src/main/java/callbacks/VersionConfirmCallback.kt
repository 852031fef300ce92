/*
 * Handles the answer to a version prompt. On agree it applies the local draft with the stored
 * version and preview flag; otherwise it raises closeSignal so the editor closes.
 */
package callbacks

import app.contribution4.DraftBundle
import app.draft.CacheSource

class VersionConfirmCallback(
    private val owner: NovelDraftEditStrategy,
    private val draft: DraftBundle,
    private val versionState: CacheSource,
    private val preview: Boolean,
) : Function1<Boolean, Unit> {

    override fun invoke(ok: Boolean) {
        if (ok) {
            owner.applyLocalDraft(draft, versionState, preview)
        } else {
            owner.state.closeSignal.value = true
        }
    }
}
