/*
 * Adapts the shared episode module loader to comic episodes. Refresh follows the "comic_show_post"
 * ability check, with "MT" as the default. Loading more is always off. Each request carries the
 * stored definition when there is one. A like-emoji config is fetched and cached in
 * likeEmojiConfig, first alongside the base parallel jobs and again, forced, when read tracking
 * starts.
 */
package cartoon.reader

import app.comic.model.ComicEpisode
import app.fiction.model.CollectionListResponse
import app.reader.DataSource2
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.ValueStore
import app.util2.PrefsUtil
import kotlinx.coroutines.Job
import reader.episode.EpisodeModuleLoader

internal class CartoonEpisodeModuleLoader(
    config: EpisodeModuleLoader.Config2,
    contentLoader: DataSource2<ComicEpisode>
) : EpisodeModuleLoader<ComicEpisode>(config, contentLoader) {
    override val tag: String get() = "CartoonEpisodeModuleLoader"
    /**
     * Read once when the loader is built, so a later change to the ability does not change this
     * loader's refresh switch.
     */
    private val enablePost = AbilityConfig.checkAbilityWithDefaults("comic_show_post", listOf("MT"))

    override val isRefreshEnabled: Boolean
        get() = enablePost

    override val isLoadEnabled: Boolean
        get() = false

    var likeEmojiConfig: CollectionListResponse? = null
    /**
     * With force false an existing cached config is kept; force true always refetches and stores
     * whatever commonRequest returns.
     */
    suspend fun loadLikeEmojis(force: Boolean) {
        // debug message, never logged
        val logMessage = {
            buildString {
                append("loadLikeEmojis: ${likeEmojiConfig}, model(")
                append(episode?.episodeId)
                append(')')
            }
        }
        checkReenter("loadLikeEmojis") {
            if (likeEmojiConfig != null && !force) return@checkReenter
            likeEmojiConfig = commonRequest(
                path = "/api/content/likeEmojiConfig",
                clazz = CollectionListResponse::class.java
            ) { params ->
                (ValueStore.get<Any?>("pageLanguage") as String?)?.let {
                    if (it.isNotEmpty()) {
                        params.withParam("_language", it)
                    }
                }
                params.withParam("content_id", contentId)
                params.withParam("episode_id", episodeId)

            }
        }
    }

    override val extraParams: Map<String, String>?
        get() {
            val definition = PrefsUtil.getDefinition(AppHelper.application)
            // Null, not an empty map, when no definition is stored.
            return if (definition != null) mapOf("definition" to definition) else null
        }

    /**
     * Appends the non-forced emoji fetch to the base jobs so it runs as one more parallel job.
     */
    override fun createParallelJobs(): List<Job> {
        val jobs = super.createParallelJobs().toMutableList()
        jobs.add(actionWorker.launch { loadLikeEmojis(force = false) })
        return jobs
    }

    override fun startTrackReadJobs() {
        super.startTrackReadJobs()
        // Forced, so the emoji config is reloaded each time read tracking starts, even when a
        // cached value exists.
        actionWorker.launch { loadLikeEmojis(force = true) }
    }
}
