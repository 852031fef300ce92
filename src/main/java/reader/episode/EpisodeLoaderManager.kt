/*
 * Keeps per-episode loaders for one book and content type, creating each lazily through the
 * injected generator and keeping it in a list so a repeat request for the same episode reuses it.
 * loadEpisode first tries a prefetched loader from PrefetchManager, otherwise uses or creates its
 * own, starts the load, may suspend on completion callbacks, then hands the loader to
 * checkPrefetchCoroutine. That check notifies the listener and registers the loader with
 * PrefetchManager, or replaces a prefetched loader flagged isFee with a fresh load, and attaches
 * read tracking to prefetched loaders. reloadEpisode resets a loader's job and flag before loading
 * again.
 */
package reader.episode

import app.log.logd
import app.netcheck.log
import app.fiction.model.BaseEpisode
import app.reader.DataSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 章节 loader 管理器
 */
class EpisodeLoaderManager<T : BaseEpisode>(
    private val contentType: Int,
    private val bookId: Int,
    private val contentLoader: DataSource2<T>,
    private val scope: CoroutineScope,
    private val group: String?,
    private val listener: LoaderCompletionListener<T>?,
    private val loaderGenerator: (EpisodeModuleLoader.Config2, DataSource2<T>) -> EpisodeModuleLoader<T>
) {

    /**
     * Called when a loader's result is handed out, from checkPrefetchCoroutine,
     * loadWithoutPrefetch or reloadEpisode.
     */
    interface LoaderCompletionListener<T : BaseEpisode> {
        fun onLoaderCompleted(
            manager: EpisodeLoaderManager<T>,
            loader: EpisodeModuleLoader<T>
        )
    }

    companion object {
        private val logTag = "EpisodeModuleLoaderManager"
    }
    /**
     * Searched linearly by episodeId; a prefetched loader is appended without checking for an
     * existing entry.
     */
    private val loaders = arrayListOf<EpisodeModuleLoader<T>>()

    /** The loaders created so far; clearing it makes the next load create fresh ones. */
    val episodeLoaders: MutableList<EpisodeModuleLoader<T>> get() = loaders

    /**
     * Returns the first loader whose episodeId matches; only when none exists does it build a
     * Config2 with the given page (default 0) and append the new loader, so later calls for that
     * episode get the same instance.
     */
    private fun getOrCreateLoader(episodeId: Int, page: Int = 0) =
        loaders.find { it.episodeId == episodeId } ?: run {
            loaderGenerator(
                EpisodeModuleLoader.Config2(
                    contentType, episodeId, page, bookId, scope, group
                ),
                contentLoader
            ).also { loaders.add(it) }
        }

    /**
     * 加载章节
     */
    fun loadEpisode(
        episodeId: Int,
        params: Map<String, String>
    ) {
        // Runs on Main, while reloadEpisode launches on the scope's own dispatcher.
        scope.launch(Dispatchers.Main) {
            // 预加载的 loader
            val prefetchLoader: EpisodeModuleLoader<T>? =
                if (PrefetchManager.PrefetchFlags.preloadEnabled &&
                    !PrefetchManager.invalidKeys.contains(PrefetchManager.buildLoaderKey(contentType, episodeId))
                ) {
                    // 优先使用缓存的 loader，否则从预加载提供方获取
                    val cachedLoader = if (PrefetchManager.isEnabled()) {
                        // The unchecked cast yields null when the key is absent.
                        PrefetchManager.loaderCache[PrefetchManager.buildLoaderKey(contentType, episodeId)] as EpisodeModuleLoader<T>?
                    } else {
                        null
                    }
                    // The loader group is the fallback only when the cache gave nothing, and only
                    // a hit from the group records a "consume" count.
                    cachedLoader ?: (PrefetchManager.getLoaderGroup(bookId)?.findLoader(contentType, episodeId) as? EpisodeModuleLoader<T>)
                        ?.also { PrefetchManager.statistics.recordCount("consume", false) }
                } else {
                    null
                }
            // 如果从预加载队列中找到 loader 则使用
            val loader = prefetchLoader?.also {
                logTag.logd { "prefetchLoader is not empty" }
                // Adopted into this manager's list so later getOrCreateLoader calls for this
                // episode return the prefetched instance.
                loaders.add(it)
            } ?: getOrCreateLoader(episodeId)
            // 检查是否是预加载，如果收费并且完成，则重新加载
            if (checkPrefetchCoroutine(loader, prefetchLoader != null, episodeId, params, prefetchLoader)) {
                // loader 已完成，不需要后续执行
                return@launch
            }
            // Passes a mutable copy, so the caller's params map is left unchanged.
            loader.loadEpisode(params.toMutableMap())
            // 等待 loader 完成
            if (!loader.isLoading()) {
                // Suspends until a completion callback runs; if isLoading() is still false then,
                // resuming is left to cancelCallback.
                suspendCoroutine<Unit> { continuation ->
                    loader.completionCallbacks.add {
                        if (loader.isLoading()) {
                            continuation.resume(Unit)
                        } else {
                            loader.cancelCallback = { continuation.resume(Unit) }
                        }
                    }
                }
            }
            // Its result is ignored because nothing follows.
            checkPrefetchCoroutine(loader, prefetchLoader != null, episodeId, params, prefetchLoader)
        }
    }

    /**
     * 检查可能是预加载的章节
     * @return 如果 =true，调用方不需要后续执行
     */
    private suspend fun checkPrefetchCoroutine(
        loader: EpisodeModuleLoader<T>,
        isPrefetch: Boolean,
        episodeId: Int,
        params: Map<String, String>,
        prefetchLoader: EpisodeModuleLoader<T>?
    ): Boolean {
        // The returned Boolean is exactly isLoading(); when it is false nothing below runs and the
        // caller goes on.
        val loading = loader.isLoading()
        if (!loading) {
            return loading
        }
        // A prefetched loader with isFee is dropped and reloaded, while a non-prefetched loader
        // with isFee goes to the listener as usual.
        if (isPrefetch && loader.isFee) {
            logTag.logd { "prefetch is completed, but is fee, loadWithoutPrefetch" }
            loadWithoutPrefetch(episodeId, params, prefetchLoader)
        } else {
            logTag.logd { "loader is completed (is prefetch: $isPrefetch)" }
            PrefetchManager.addValidLoader(loader)
            listener?.onLoaderCompleted(this, loader)
        }
        // 预加载时上报阅读
        if (isPrefetch) {
            val loaderTag = loader.tag
            log(loaderTag, TrackReadLogMessage(loader))
            // Example: params {prefetch=1, x=2} for episode 7 become {x=2, id=7, track_read=1}, in
            // insertion order.
            val trackReadParams = linkedMapOf<String, String>().apply {
                putAll(params)
                remove("prefetch")
                put("id", loader.episodeId.toString())
                put("track_read", "1")
            }
            val trackReadCoroutine = TrackReadCoroutine(loader, trackReadParams)
            // Tracking runs at the loader's next completion, not now.
            loader.completionCallbacks.add(trackReadCoroutine)
        }
        return loading
    }

    /**
     * 没有使用到预加载的内容
     */
    private suspend fun loadWithoutPrefetch(
        episodeId: Int,
        params: Map<String, String>,
        loader: EpisodeModuleLoader<T>?
    ) {
        logTag.logd { "loadWithoutPrefetch($episodeId)" }
        // Removing the prefetched loader lets getOrCreateLoader build a new one instead of
        // returning it.
        loaders.remove(loader)
        val newLoader = getOrCreateLoader(episodeId)
        newLoader.loadEpisode(params.toMutableMap())
        // PrefetchManager and the listener are told only when isLoading() is true right after
        // loadEpisode.
        if (newLoader.isLoading()) {
            PrefetchManager.addValidLoader(newLoader)
            listener?.onLoaderCompleted(this, newLoader)
        }
    }

    /**
     * 重新加载
     */
    fun reloadEpisode(episodeId: Int, params: Map<String, String>) {
        scope.launch {
            logTag.logd { "reloadEpisode $episodeId" }
            val loader = getOrCreateLoader(episodeId)
            // Clears the previous job and loading flag before starting the load again.
            loader.currentJob?.cancel()
            loader.currentJob = null
            loader.loading.set(false)
            loader.loadEpisode(params.toMutableMap())
            if (loader.isLoading()) {
                PrefetchManager.addValidLoader(loader)
                listener?.onLoaderCompleted(this@EpisodeLoaderManager, loader)
            }
        }
    }

}
