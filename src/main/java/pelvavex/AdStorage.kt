/*
 * Sorts ads into lists by lifecycle stage, and refresh re-sorts them by current state; every
 * query, peek and destroy call refresh first. Loading ads move to loaded or expired, expired ones
 * go back to loaded once loaded, and shown ones move to closed. peek picks the heaviest vendor
 * among unexpired loaded ads, pop moves that ad to the used list, and destroy tears down the
 * closed and used lists.
 */
package pelvavex

import app.ads.misc.AdExpiredController
import pelvavex.AdPool.PoolStats
import mobi.renvitec.common.event.EventReporter

/**
 * 广告缓存池
 */
class AdStorage(override val name: String) : AdPool {
    val tag = "AdStorage"

    val loadingAds: MutableList<BaseAd2<*>> = mutableListOf<BaseAd2<*>>()
    val loadedAds: MutableList<BaseAd2<*>> = mutableListOf<BaseAd2<*>>()
    val usedAds: MutableList<BaseAd2<*>> = mutableListOf<BaseAd2<*>>()
    val closedAds: MutableList<BaseAd2<*>> = mutableListOf<BaseAd2<*>>()
    val expiredAds: MutableList<BaseAd2<*>> = mutableListOf<BaseAd2<*>>()

    /**
     * Takes the ad peek would return and moves it from loadedAds to usedAds; with no match it
     * returns null and changes nothing.
     */
    override fun pop(filter: ((BaseAd2<*>) -> Boolean)?): BaseAd2<*>? {
        fun popLoadedAd(): BaseAd2<*>? {
            val ad: BaseAd2<*>? = peek(filter)
            if (ad != null) {
                loadedAds.remove(ad)
                usedAds.add(ad)
            }
            return ad
        }
        return popLoadedAd()
    }

    override fun hasHighEcpm(): Boolean {
        refresh()
        return loadedAds.any { it.adRequest.vendor.highEcpm }
    }

    override fun isLoading(): Boolean {
        refresh()
        return loadingAds.isNotEmpty()
    }

    override fun getStats(): PoolStats {
        refresh()
        return PoolStats(
            loadedAds.size,
            loadedAds.maxByOrNull { it.adRequest.vendor.weight }?.adRequest
        )
    }

    override fun destroy() {
        refresh()
        destroyAll(closedAds)
        destroyAll(usedAds)
    }

    override fun peek(filter: ((BaseAd2<*>) -> Boolean)?): BaseAd2<*>? {
        fun peekLoadedAd(): BaseAd2<*>? {
            refresh()
            val filteredAds = if (filter == null) {
                loadedAds
            } else {
                loadedAds.filter(filter)
            }

            // 检查广告是否过期
            val validAdList = filteredAds.filterNot {
                // The expiry controller is read only when expiry checking is on; expired ads are
                // skipped here but stay in loadedAds.
                BaseAd2.judgeExpiredConfig.value && judgeExpiredAd(it.trackerLazy.value)
            }

            // On equal weights the first ad in list order wins; an empty list gives null.
            return validAdList.maxByOrNull { it.adRequest.vendor.weight }
        }
        return peekLoadedAd()
    }

    /**
     * 检查广告是否过期
     *
     * @param expireInfo 广告过期信息
     * @return true 表示已过期（需要过滤掉），false 表示未过期
     */
    private fun judgeExpiredAd(expireInfo: AdExpiredController): Boolean {
        // 负数视为已过期，0 视为不过期
        if (expireInfo.expireTime < 0) return true
        if (expireInfo.expireTime == 0L) return false

        // 计算从起始时间到现在的秒数
        val adCreatedToNowTime = System.currentTimeMillis() / 1000 - expireInfo.expireTime
        // expireTime acts as a start time in epoch seconds: with expireTime 1000, delaySeconds 300
        // and now 1300 s, the elapsed 300 reaches the delay, so the controller is reset and the ad
        // counts as expired; at 1299 s it is still valid.
        if (adCreatedToNowTime >= expireInfo.delaySeconds) {
            expireInfo.reset()
            return true
        }
        return false
    }

    /**
     * Counts all loaded ads, including ones peek skips as expired, so peek(null) can return null
     * while this is true.
     */
    override fun isReady(): Boolean {
        refresh()
        return loadedAds.isNotEmpty()
    }

    /**
     * Counts loaded ads whose isUsable() is false.
     */
    fun countActive(): Int {
        refresh()
        return loadedAds.count { !it.isUsable() }
    }

    /**
     * 刷新各列表中广告的状态
     * - 1. 将结束 Loading 的广告移动到 Loaded 或 Expired
     * - 2. 将 Expired 中已 Loaded 的广告移回 Loaded
     * - 3. 检测 Loaded 广告是否有效，无效的标记 invalid 后销毁
     * - 4. 处理 Shown 状态，移动到 Closed
     * - 5. 移除 Closed 中 未Shown 的广告
     */
    fun refresh() {
        // 所有 Loading -> Loaded && 所有 Loading -> Timeout
        val finishedAds = extractMatching(loadingAds) { it.state != AdState.Loading }
        // Finished ads matching neither predicate are already out of loadingAds and land in no
        // list.
        moveMatching(finishedAds, loadedAds, LoadedStatePredicate)
        moveMatching(finishedAds, expiredAds, TimeoutStatePredicate)

        // 所有 Expired -> Loaded
        moveMatching(extractMatching(expiredAds) { it.state != AdState.Timeout }, loadedAds) { it.state == AdState.Loaded }

        // 取出 Loaded 列表中状态已变化的广告
        val notLoadedAdList = extractMatching(loadedAds, NotLoadedStatePredicate)
        // 检查 Loaded 状态广告是否有效，无效的标记 invalid 后销毁
        extractMatching(loadedAds) { !it.isLoaded() }
            .forEach {
                // Marks the ad invalid in its extras, when it has any, before destroying it.
                it.extras?.putBoolean("invalid", true)
                it.destroy()
            }
        // Ads that left the loaded state without being shown are dropped rather than moved.
        moveMatching(notLoadedAdList, closedAds, ShownStatePredicate)

        PendingEventFlusher(this)
        // 移除 Closed 列表中 未Shown 的广告
        extractMatching(closedAds) { it.state != AdState.Shown }
    }

    /**
     * Copies matches into target without removing them from source; callers pass lists already
     * extracted, so each ad moves once.
     */
    fun moveMatching(source: List<BaseAd2<*>>, target: MutableList<BaseAd2<*>>, predicate: (BaseAd2<*>) -> Boolean) {
        // 输入为空则直接返回
        if (source.isEmpty()) return

        // filter & addAll
        source.filter(predicate)
            .also{ if(it.isEmpty()) return }
            .let {
                target.addAll(it)
                MoveLogMessage(it, target, this)
            }
    }

    /** 提取并移除符合条件的广告，判断出错的广告也会被移除 */
    fun extractMatching(list: MutableList<BaseAd2<*>>, predicate: (BaseAd2<*>) -> Boolean): MutableList<BaseAd2<*>> =
        mutableListOf<BaseAd2<*>>().also { result ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val ad = iterator.next()
                try {
                    if (predicate(ad)) {
                        result.add(ad)
                        iterator.remove()
                    }
                } catch (t: Throwable) {
                    // A throwing predicate removes the ad without adding it to the result, and
                    // sends an AdStorageException event with the error and cause messages.
                    iterator.remove()
                    val event = EventReporter.Event("${tag}Exception")
                    event.put("error_message", t.message)
                    t.cause?.message?.let { event.put("message", it) }
                    event.send()
                }
            }
        }

    /** 销毁广告列表 */
    fun destroyAll(list: MutableList<BaseAd2<*>>) {
        if (list.isEmpty()) return
        // Only Shown ads are destroyed, but clear drops every ad, so the rest leave without
        // teardown.
        list.forEach {
            if (it.state == AdState.Shown) {
                it.destroy()
            }
        }
        list.clear()
    }
}
