/*
 * Extends the episode loader for fiction so that it also fetches per-segment comment info and
 * stores it in the shared episode cache under a content and episode key. The fetch runs on
 * actionWorker, both as a post-load job and when read tracking starts, each time wrapped in
 * checkReenter. Before the base parallel jobs are created, a pending typeface reload is claimed
 * and started on the IO dispatcher.
 */
package novel.reader

import android.text.TextUtils
import app.comic.model.ContentDetail
import app.comic.model.SegmentListResponse
import app.mapping.MappingResultHandler
import app.reader.DataSource2
import app.reader.typeface.ReaderTypefaceHelper
import app.util2.ApiRequests
import app.util2.ValueStore
import episode.list.EpisodeCache
import handler.MainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeModuleLoader.Config2

class FictionEpisodeModuleLoader(
    config: Config2,
    loader: DataSource2<ContentDetail>
) : EpisodeModuleLoader<ContentDetail>(config, loader) {
    override val tag:String="FictionEpisodeModuleLoader"

    // Fetches the segment comments of the loaded episode and caches them by serial number
    suspend fun loadSegmentComment() {
        // Without a loaded episode model there is nothing to fill, so the fetch returns at once.
        val model=episode?: return
        checkReenter("loadSegmentComment",false){
            // The coroutine suspends here; trackFn, built from the continuation, is called by both
            // the response listener and the timeout post below.
            suspendCancellableCoroutine<Any?>{cont->
                val trackFn=trackTime("loadSegmentComment",cont)

                val variableParams= HashMap<String,String>()
                variableParams["content_id"]=contentId.toString()
                variableParams["episode_id"]=episodeId.toString()
                variableParams["segment_version"]=model.segment_version.toString()

                // The language is sent only when a non-empty string is stored, so the !! below
                // never sees null.
                val language=ValueStore.get<Any?>("pageLanguage") as String?
                if (!TextUtils.isEmpty(language)){
                    variableParams["_language"]=language!!
                }

                ApiRequests.getSync(
                    "/api/v2/renvitec-api/fictionSegment/infos",
                    variableParams,
                    MappingResultHandler(model, ApiRequests.ResponseListener<ContentDetail> { responseObject, _, _ ->
                        if (model.segmentComments!=null){
                            val cache = EpisodeCache.instance
                            // The ids are joined as text with a separator, e.g. content 12 and
                            // episode 345 give the key "12:345".
                            val cacheKey = "" + model.contentId + ":" + model.episodeId
                            val records = model.segmentComments
                            // Records are indexed by serial_no, so a duplicate serial number keeps
                            // the last record in the list.
                            val result: MutableMap<Int, SegmentListResponse.SegmentInfo> = HashMap()
                            if (records != null) {
                                for (i in records.indices) {
                                    result.put(records[i].serial_no, records[i])
                                }

                                // This replaces any earlier map stored for the same content and
                                // episode.
                                cache.entries[cacheKey] = result
                            }
                        }
                        // trackFn is called even when no comments came back, passing null.
                        trackFn(model.segmentComments)
                    }, 1) as ApiRequests.ResponseListener<SegmentListResponse>,
                    SegmentListResponse::class.java
                )

                // This fires trackFn(null) after timeoutMillis whether or not the response has
                // already arrived.
                MainThread.mainHandler.postDelayed({
                    trackFn(null)
                },timeoutMillis)
            }
        }
    }

    override fun createPostLoadJobs():kotlin.collections.MutableList<Job> {
        // toMutableList copies the base jobs, so adding the comment fetch leaves the base list
        // unchanged.
        val list= super.createPostLoadJobs().toMutableList()
        list.add(actionWorker.launch {
            loadSegmentComment()
        })

        return list
    }

    override fun createParallelJobs(): List<Job> {
        // Reload the reader typefaces once when a reload is pending
        if (ReaderTypefaceHelper.pendingReload.compareAndSet(true,false)){
            // The job runs in GlobalScope and is kept on the helper, so cancelling this loader
            // does not stop it.
            ReaderTypefaceHelper.loadJob=GlobalScope.launch(Dispatchers.IO){
                ReaderTypefaceHelper.loadDynamicTypefaces()
            }
        }
        return super.createParallelJobs()
    }

    override fun startTrackReadJobs(){
        super.startTrackReadJobs()
        // A second fetch starts when read tracking begins; checkReenter handles any overlap with a
        // fetch already running.
        actionWorker.launch {
            loadSegmentComment()
        }
    }
}
