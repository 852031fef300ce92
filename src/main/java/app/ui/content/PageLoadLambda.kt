/*
 * Creates a PageLoadTask from a count, an episode id and a language string, with the content type
 * fixed at construction. Before returning the task, it starts prefetching that episode on the main
 * thread.
 */
package app.ui.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PageLoadLambda(private val contentType: Int) : Function3<Int, Int, String, PageLoadTask> {

    override fun invoke(count: Int, episodeId: Int, languages: String): PageLoadTask {
        val scope = GlobalScope
        val params = reader.episode.EpisodeModuleLoader.Config2(count, episodeId, 0, contentType, scope, languages)
        val task = PageLoadTask(params, reader.episode.FictionContentLoader)

        scope.launch(Dispatchers.Main) { task.prefetchEpisode(episodeId) }

        return task
    }
}
