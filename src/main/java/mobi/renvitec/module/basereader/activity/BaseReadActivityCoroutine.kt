package mobi.renvitec.module.basereader.activity

import app.fiction.model.BaseEpisode

// Suspend block that hands the loaded episode on to the activity.
class BaseReadActivityCoroutine(
    private val activity: BaseReadActivity<BaseEpisode>,
    private val item: BaseEpisode
) {
    /**
     * Forwards the episode given at construction to the activity's onReadResult each time this is
     * invoked.
     */
    suspend operator fun invoke(scope: Any?) {
        activity.onReadResult(item)
    }
}
