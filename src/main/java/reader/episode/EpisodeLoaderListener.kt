package reader.episode

import app.fiction.model.BaseEpisode
import app.log.logd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands each finished loader to its scheduler. A failed or locked episode is remembered as the one
 * to reload. The episode list takes the loaders of the expected episodes in expected order, and
 * the reader is notified once every expected episode has its loader.
 */
class EpisodeLoaderListener<T : BaseEpisode>(private val scheduler: EpisodeScheduler<T>) :
    EpisodeLoaderManager.LoaderCompletionListener<T> {

    override fun onLoaderCompleted(manager: EpisodeLoaderManager<T>, loader: EpisodeModuleLoader<T>) {
        if (loader.isLoadBlocked() || loader.isLocked) {
            scheduler.tag.logd(NotExistLog(loader))
            scheduler.lockOrErrorEpisodeId = loader.episodeId
        }
        val expected = scheduler.expectEpisodeList
        // A loader that no navigation asked for (a preload) waits until one does.
        if (loader.episodeId !in expected) return
        // The reader's view model takes each asked-for episode once loaded (onEpisodeLoaded).
        scheduler.loadAction?.let { vm -> scheduler.scope.launch(Dispatchers.Main) { vm.onEpisodeLoaded(!loader.isLoadBlocked(), loader) } }
        val loaders = expected.mapNotNull { id -> manager.episodeLoaders.find { it.episodeId == id && it.isLoading() } }
        if (loaders.size != expected.size) return
        scheduler.episodeList.clear()
        scheduler.episodeList.addAll(loaders)
        scheduler.tag.logd(UpdateListName)
        scheduler.notifyUpdate()
    }
}
