/*
 * Switches the sound-effect dialog to its Error state whenever the callback fires, ignoring the
 * response, even if it is null.
 */
package app.audio.playlist

import app.callbacks3.BaseResponse

class ErrorStateUpdater(
    private val host: SoundEffectDialog,
) : (BaseResponse?) -> Unit {

    override fun invoke(res: BaseResponse?) {
        host.setViewState(SoundEffectDialog.ViewState.Error)
    }
}
