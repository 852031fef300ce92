/*
 * Preloads the next comic or text episode in the background when a toggle event turns preloading
 * on. scheduleNextTask cancels any pending run, waits, and checks PreloadUtil.canPreload. It then
 * asks the current-reading source for parameters and falls back to a weighted random pick among
 * the fallback factories. loadNextEpisode maps the numeric type to a PreloadTask and posts it. The
 * task returns a matching cached episode if there is one, and otherwise fetches the episode and
 * caches it. onEpisodeChanged keeps the shared EpisodeParamsFactory state in step with the episode
 * being read.
 */
package preload

import app.cache2.EpisodeCache
import app.comic.model.ComicEpisode
import app.comic.model.ContentDetail
import app.error.ActionWorker
import app.fiction.model.BaseEpisode
import app.reader.DataSource2
import app.util2.AppHelper
import app.util2.FirebaseBridge
import handler.WorkerHelper
import kotlinx.coroutines.Job
import model.state.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import reader.episode.CartoonContentLoader
import reader.episode.FictionContentLoader

class BackgroundContentEpisodePreloader private constructor() {

  companion object {

    /**
     * Created on first access; Kotlin's default lazy is synchronized, so only one instance is
     * built, and building it registers that instance with EventBus.
     */
    @JvmStatic
    val instance: BackgroundContentEpisodePreloader
      get() = instanceLazy.value

    private val instanceLazy = lazy { BackgroundContentEpisodePreloader() }
  }

  /**
   * Text episodes (types 2 and 4) all load through the shared FictionContentLoader object, whereas
   * each comic task creates its own loader.
   */
  class ContentTask(params: MutableMap<String, String>) : PreloadTask<ContentDetail>(params) {
    override fun createSource(): DataSource2<ContentDetail> {
      return FictionContentLoader
    }
  }

  class CartoonTask(params: MutableMap<String, String>) : PreloadTask<ComicEpisode>(params) {

    override fun createSource(): DataSource2<ComicEpisode> {
      return CartoonContentLoader()
    }

    /**
     * Returns the base result unchanged; if it holds at least one non-null image URL, those URLs
     * go to the image controller on its decodeThrottle worker.
     */
    override suspend fun load(): ComicEpisode? {
      val episode: ComicEpisode? = super.load()
      val urls = episode?.data?.mapNotNull { it.url }?.takeIf { it.isNotEmpty() }
      if (urls != null) {
        app.diagnostics2.DebugLog.d("CartoonImagePrefectController") { "prefetch ${urls.size} images: $urls" }
        CartoonImagePrefectController.decodeThrottle.launch {
          // The new URLs join the waiting queue unless already loaded, loading or queued; the
          // controller's lists are only touched on its own worker.
          with(CartoonImagePrefectController) {
            failedUrls.addAll(urls.filter { it !in loadedUrls && it !in loadingUrls && it !in failedUrls })
            scheduleNextTask(false)
          }
        }
      }
      return episode
    }
  }

  abstract class PreloadTask<T : BaseEpisode>(val params: MutableMap<String, String>) {

    abstract fun createSource(): DataSource2<T>

    /**
     * Removing "type" first keeps it out of both the cache lookup and the fetch, while it still
     * names the analytics event.
     */
    open suspend fun load(): T? {
      val from: String? = params.remove("type")
      val loader = createSource()

      val dbValue = EpisodeCache.getEpisode(params)
      // A cached entry is used only if the loader finds an item in its data; that item is marked
      // dirty when it is a ContentDetail, passed to loader.update and returned without any fetch.
      val dbItem = dbValue?.data?.let { loader.findItem(it) }

      if (dbItem != null) {
        val dbEpisodeLog = { "preload use db episode for ($params)" }
        (dbItem as? ContentDetail)?.dirty = true
        loader.update(dbItem, null)
        return dbItem
      }
      val now = System.currentTimeMillis()
      // On a cache miss, fetches with a copy of params and caches only a non-null result.
      val item = loader.fetchWithParams(params.toMutableMap(), false)
      if (item != null) {
        EpisodeCache.cacheEpisode(item, true)
        FirebaseBridge.logAnalyticsEvent("PreloadedDBContent$from", null)

        app.diagnostics2.DebugLog.d("BackgroundContentEpisodePreloader") {
          "PreloadedDBContent $params for $from: elapse(${System.currentTimeMillis() - now}ms)"
        }
      }
      return item
    }
  }

  /**
   * Asked before the fallback factories, in list order; the first source that yields params and
   * starts a task ends the run.
   */
  private val episodeSources = mutableListOf<CurrentReadingPreloader>(CurrentReadingPreloader())

  private val fallbackTasks =
      mutableListOf<EpisodeParamsFactory>(
          FavEpisodeParamsFactory(),
          HistoryEpisodeParamsFactory()
      )
  private val preloadPriority =
      ActionWorker.obtain(ActionWorker.WorkerType.Preload)

  private fun loadNextEpisode(
      params: Map<String, String>,
      source: EpisodeParamsFactory,
  ): Boolean {
    val loadParams = params.toMutableMap()
    // Type 1 becomes a CartoonTask and 2 or 4 a ContentTask; a missing or any other type returns
    // false, so the caller moves on to the next source.
    val type = loadParams["type"]?.toInt() ?: return false
    loadParams["prefetch"] = "1"

    val preloadTask =
        when (type) {
          1 -> CartoonTask(loadParams)
          4,
          2 -> ContentTask(loadParams)

          else -> null
        }

    preloadTask ?: return false

    val loadLog = { "loadNextEpisode by ${source.getSourceName()}: $loadParams" }

    WorkerHelper.postSuspend {
        nextEpisodeLoadCoroutine(
            preloadTask,
            type,
            source
        )
    }
    // True means only that the load was posted, not that it succeeded.
    return true
  }

  fun onEpisodeChanged(episode: BaseEpisode?) {
    EpisodeParamsFactory.currentEpisode = episode
    if (episode != null) {
      val key = EpisodeParamsFactory.buildLoadKey(episode.contentId)
      EpisodeParamsFactory.episodesByKey.get(key)?.let { list ->
        val logSize = list.size
        // Drops entries for the same content that come before the new episode; with the current
        // weight at 5, entries of weight 3, 5 and 7 leave 5 and 7.
        list.removeIf { it.episodeWeight < episode.episodeWeight }
        RemovedItemsLog(logSize, list, episode)
      }
    }
  }

  fun scheduleNextTask() {
    // Cancelling the previous job keeps at most one pending run, so repeated toggles restart the
    // wait.
    currentJob?.cancel(null)
    currentJob = null
    val scheduleLog = { "scheduleNextTask" }
    currentJob =
        preloadPriority.launch {
          PreloadUtil.waiting(1)

          if (!PreloadUtil.canPreload()) {
            val cannotPreloadLog = { "after delay, can not preload" }
            return@launch // can not preload
          }
          val tryPreloadLog = { "after delay, try preload" }

          for (source in episodeSources) {
            val params = source.getNextEpisodeParams() ?: continue
            if (loadNextEpisode(params, source)) {
              return@launch
            }
          }

          val candidates = mutableListOf<EpisodeParamsFactory>()
          candidates.addAll(fallbackTasks)
          while (candidates.isNotEmpty()) {
            // With one candidate left, its outcome is final: the run ends whether or not params
            // exist or a task starts.
            if (candidates.size == 1) {
              val selected = candidates.first()
              val params =
                  selected.getNextEpisodeParams()
                      ?: run {
                        app.diagnostics2.DebugLog.d("BackgroundContentEpisodePreloader") {
                          "no params for preload: loaded(${EpisodeParamsFactory.episodesByKey.values.sumOf { it.size }})"
                        }
                        return@launch
                      }
              loadNextEpisode(params, selected)
              return@launch
            } else {
              val selected =
                  candidates.let {
                    // Weighted pick: priorities 3 and 1 give a total of 4 and a random value from
                    // 0 to 3, where 0 to 2 select the first factory and 3 selects the second.
                    val totalWeight = it.sumOf { it.getPriority() }
                    val randomWeight = AppHelper.random.nextInt(totalWeight)
                    var accumulatedWeight = 0
                    var selected: EpisodeParamsFactory? = null
                    for (task in it) {
                      accumulatedWeight += task.getPriority()
                      if (randomWeight < accumulatedWeight) {
                        selected = task
                        break
                      }
                    }
                    selected
                  } ?: continue
              // Removing the pick before trying it means each fallback factory is asked at most
              // once per run.
              candidates.remove(selected)
              val params = selected.getNextEpisodeParams()
              if (params != null) {
                if (loadNextEpisode(params, selected)) {
                  return@launch
                }
              }
            }
          }

          app.diagnostics2.DebugLog.d("BackgroundContentEpisodePreloader") { "no preload task" }
          return@launch // 没有加载任务
        }
  }

  private var currentJob: Job? = null

  /**
   * Runs after all property initializers above, so an event delivered right after registration
   * finds every field set.
   */
  init {
    EventBus.getDefault().register(this)
  }

  @Subscribe
  fun onReceive(event: ToggleState) {
    // An event acts only while the episode cache is enabled and only when the toggle is on; it
    // then reschedules both the episode preload and the comic image queue.
    if (!EpisodeCache.isEnabled()) {
      return
    }
    if (event.enabled) {
      scheduleNextTask()
      //cartoon image load
      CartoonImagePrefectController.scheduleNextTask(true)
    }
  }
}
