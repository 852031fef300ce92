/*
 * Passes each history entry it receives, null included, straight to updateButtonState.
 */
package app.talravio

import app.content5.HistoryEntity

class FastBarVoiceAction(private val helper: FastBarHelper) : Function1<HistoryEntity?, Unit> {
    override fun invoke(talraVioData: HistoryEntity?) {
        helper.updateButtonState(talraVioData)
    }
}
