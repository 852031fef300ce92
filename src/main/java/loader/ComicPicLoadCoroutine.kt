/*
 * Loads one page through the Fresco pipeline and reports the outcome. It records whether the image
 * is already on disk, then suspends on either a disk-only prefetch or a full decoded fetch, chosen
 * by useFullFetch. A subscriber holding the continuation resumes it with a Boolean. Reporting,
 * state and priority updates then run on the main dispatcher.
 */
package loader

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun ComicPicItem.loadCoroutine() {
        val picObj = this
        val cacheState = if (Fresco.getImagePipeline()
                .isInDiskCacheSync(picObj.request)
        ) {
            2
        } else 1
        this.cacheState = cacheState
      // Prefetch path fills only the disk cache, and keeps its source in fetcher.voidDataSource so
      // that stop() can close it.
      val result =   if (!useFullFetch) suspendCancellableCoroutine { continuation ->
          fetcher.let {
              Fresco.getImagePipeline().prefetchToDiskCache(it.imageRequest,
                  null, Priority.HIGH).also { it1 ->
                      if (it1 != null) {
                          it.voidDataSource = it1
                          it1.subscribe(VoidDataSubscriber(continuation, fetcher),
                              CallerThreadExecutor.getInstance())
                      }
                  }
          }
      }
        else suspendCancellableCoroutine { continuation ->
          fetcher.let {
              // Full-fetch path keeps its source in fetcher.imageDataSource, which stop() also
              // closes.
              Fresco.getImagePipeline().getDataSourceSupplier(it.imageRequest,
                  null, ImageRequest.RequestLevel.FULL_FETCH).get().also { it1 ->
                      it.imageDataSource = it1
                      if (it1 != null) {
                          it1.subscribe(ImageDataSubscriber(continuation, fetcher),
                              CallerThreadExecutor.getInstance())
                      }
                  }
          }
      }


        // Elapsed time is endTime minus startTime, and startTime is not set in this function.
        endTime = System.currentTimeMillis()
        // Callbacks run before state is assigned, so they still see the previous state.
        withContext<Unit>(Dispatchers.Main) {
            if (result) {
               stateHolder.onLoadSuccess(
                    picObj.url,
                    picObj.cacheState,
                    picObj.pageSize,
                    endTime - startTime
                )
                picObj.state = LoadState.LOADED
            } else {
                stateHolder.onLoadError(
                    picObj.url,
                    picObj.cacheState,
                    picObj.pageSize,
                    endTime - startTime,
                    0,
                    picObj.fetcher.errorMessage
                )
                picObj.state = LoadState.LOAD_FAILED
            }
            picObj.state
                ?.apply { toString() }
            // Priority -1 marks a finished item. For example, priority 0 becomes -1 with one
            // onResult call, and a later completion that is still at -1 notifies no one.
            picObj.priority.takeIf { it != -1 }?.also {
                val new = -1
                picObj.priority = new
                listener?.onResult(picObj)
            }
        }
    }
