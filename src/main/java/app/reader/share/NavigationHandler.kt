/*
 * Keeps the reader's block state tied to the current episode. On each navigation update it takes
 * the last episode loader. If nothing relevant has changed it only logs. Otherwise it stores the
 * loader and moves the state to LockOrError, Init, ReloadSuccess or ReadMoreReady. In every case,
 * empty updates included, the episode count is then stored in the activity's lastPageFlag.
 */
package app.reader.share

import app.reader.block.ReaderBlockState
import app.reader.block.SameEpisodeLog
import app.reader.block.UpdateEpisodeLog
import app.reader.block.UpdateEpisodeReloadTask
import handler.WorkerHelper
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler

class NavigationHandler(
    private val activity: BaseReadActivity<*>
) : (EpisodeScheduler.Navigation<*>) -> Unit {

    override fun invoke(nav: EpisodeScheduler.Navigation<*>) {
        val episodeCount = nav.episodes.size
        if (episodeCount > 0) {
            val loader = nav.episodes.last() as EpisodeModuleLoader<*>
            val stats = activity.readerManager.readStats
            UpdateEpisodeLog(loader)
            val prevLoader = stats.episodeLoader
            // With the same episode id, a LockOrError state whose episode is now readable, for
            // example episode 7 becoming unlocked, still goes to the else branch so the state can
            // leave LockOrError.
            if (prevLoader?.episodeId == loader.episodeId
                && (stats.state != ReaderBlockState.LockOrError
                    // 处于 LockOrError 时, 只有章节已可读才需要更新状态
                    || loader.isLocked || loader.isLoadBlocked())
            ) {
                SameEpisodeLog(stats)
            } else {
                stats.run {
                    this@run.episodeLoader = loader
                    switchState(if (loader.isLocked || loader.isLoadBlocked()) {
                        ReaderBlockState.LockOrError
                    } else {
                        if (loader.hasNext2) {
                            // Here state is still the value from before switchState, because the
                            // argument is evaluated first; the reload task is handed to the main
                            // worker before the switch happens.
                            if (state != ReaderBlockState.LockOrError) {
                                ReaderBlockState.Init
                            } else {
                                WorkerHelper.mainSuspend(
                                    UpdateEpisodeReloadTask(
                                        this@run
                                    )::run
                                )
                                ReaderBlockState.ReloadSuccess
                            }
                        } else {
                            ReaderBlockState.ReadMoreReady
                        }
                    })
                }
            }
        }
        if (activity.lastPageFlag != episodeCount) {
            activity.lastPageFlag = episodeCount
        }
    }
}
