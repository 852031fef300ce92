package app.draft

import app.util2.AbilityConfig

/**
 * Handed to each DraftImageFixAction run on a loaded draft. The companion holds the switch that
 * turns the image-link fix on, read once per process like the other draft switches of
 * LocalDraftHelper.
 */
class DraftImageFixState {
    companion object {
        val draftImageFixEnabled: Lazy<Boolean> = lazy { AbilityConfig.checkAbility("draft_image_fix") }
    }
}
