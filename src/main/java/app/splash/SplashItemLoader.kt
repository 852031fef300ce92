/*
 * Keeps a language-keyed, in-memory list of cached splash ad responses, read from preferences as
 * JSON on first access. On loading, the list is filtered by age and show count, then sorted with
 * SplashItemComparator. appendCache merges responses into that list. onSplashResult passes a
 * result to a worker coroutine. prefetchImage checks Fresco's disk cache from a worker thread.
 */
package app.splash

import android.net.Uri
import android.text.TextUtils
import app.splash.AdResponse.AdItem
import app.error.ActionWorker
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ResultCallbackSubscriber
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import handler.WorkerHelper

/**
 *
 * 读取本地缓存的数据
 */
class SplashItemLoader {


    var ready: Boolean = false

    var currentItem: AdResponse? = null
    var pendingItem: AdResponse? = null

    val cacheState = SplashDataHolder()

    companion object {


        // Evaluated once on first use, so the language at that moment stays fixed in the key.
        val cacheKey by lazy {
            "SPLASH_ITEM_CACHE_" + LanguageManager.getCurrentLanguage()
        }

        // Age limit in days, read from config with a default of 3. Zero or below turns off all
        // filtering in cacheList.
        private val cacheExpireDays by lazy {
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "splash.cache_expire", 3)
        }

        val logType by lazy {
            ActionWorker.obtain(ActionWorker.WorkerType.Other)
        }
        const val MAX_CACHE_SIZE = 10

        val cacheList: MutableList<AdResponse> by lazy {
            val temp = mutableListOf<AdResponse>()

            PrefsUtil.getString(cacheKey)?.takeIf { it.isNotEmpty() }?.apply {
                SafeExecutor.executeSafely("SplashItemLoader.cacheList") {
                    val expireTime = (System.currentTimeMillis() / 1000)
                    val list = JSON.parseArray(this, AdResponse::class.java)
                        .filterNotNull().let {
                            if (cacheExpireDays > 0)
                                // Keeps items no older than the limit and shown fewer than 10
                                // times, where missing data counts as 0 shows. With 3 days the
                                // limit is 259200 s, so an item 172800 s old and shown 4 times
                                // stays, but one shown 10 times is dropped.
                                it.filter { item ->
                                    //filter item cache out of date
                                    expireTime - item.timestamp <= cacheExpireDays * 24 * 60 * 60
                                            && (item.data?.shown
                                        ?: 0) < 10
                                }
                            else
                                it
                        }
                    temp.addAll(list)
                }
            }

            if (temp.size > 1) {
                temp.sortWith(SplashItemComparator)
            }

            "SplashItemLoader".LogD {
                "cacheList: $temp"
            }
            temp
        }


        fun appendCache(splashItem: AdResponse) {
            // An item with the same image URL and id is treated as the same one and replaced in
            // place, so the list size does not change.
            val index = cacheList.indexOfFirst {
                it.data?.imageUrl == splashItem.data?.imageUrl && it.data?.id == splashItem.data?.id
            }

            if (index >= 0) {
                cacheList[index] = splashItem
            } else {
                // Unshown items go to the front and others to the end. Beyond 10 entries, the last
                // one is dropped.
                if (splashItem.data?.shown == 0) { // new item;
                    cacheList.add(0, splashItem)
                } else
                    cacheList.add(splashItem)
                if (cacheList.size > MAX_CACHE_SIZE)
                    cacheList.removeAt(cacheList.size - 1)
            }

        }


        @JvmStatic
        fun onSplashResult(item: AdResponse?, loaded: Boolean) {
            // Nothing happens when item or its data is null.
            item?.data?.apply {
                "SplashItemLoader".LogD(ItemLoadedLog(loaded, this))
                WorkerHelper.postSuspend { onItemLoadedCoroutine(this, item, loaded) }
            }

        }

        fun prefetchImage(item: AdItem?): Boolean {
            // Must run on a worker thread. Returns true only when the image is already in the disk
            // cache; otherwise it starts an asynchronous prefetch and returns false.
            WorkerHelper.requireWorkerThread()
            if (item == null)
                return false
            val imageUrl = item.imageUrl ?: return false
            val contained = Fresco.getImagePipeline()
                .isInDiskCacheSync(Uri.parse(imageUrl))
            if (contained)
                SplashItemCacheLog(item)
            else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    val imageRequest = ImageRequest.fromUri(imageUrl)

                    Fresco.getImagePipeline()
                        .prefetchToDiskCache(imageRequest, null)
                        .subscribe(ResultCallbackSubscriber(null), UiThreadImmediateExecutorService.getInstance())
                }
            }
            return contained
        }
    }

}
