package app.download

import download5.DownloadManager2
import download5.EpisodeTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The download task of one episode, or null when the content has no task for it. Resumes on the
 * download manager's executor thread.
 */
suspend fun DownloadManager2.loadTask(contentId: Int, episodeId: Int): EpisodeTask? = suspendCoroutine { continuation ->
    getTasksAsync(contentId) { tasks ->
        continuation.resume(tasks.firstOrNull { it.episodeId == episodeId })
    }
}
