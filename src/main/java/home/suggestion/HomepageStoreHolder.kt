/*
 * Reuses the cached HomepageStore only when the new params keep its suggestion type. The banner
 * and icon types must also match, but only when the old store loads those parts. Otherwise a new
 * store is built. cached is cleared in both cases, so one store is never handed to two holders.
 */
package home.suggestion

/**
 * 初始化 [HomepageStore] 对象，如需则复用
 */
class HomepageStoreHolder(params: Map<String, String>? = null) {
    var fresh = true
    var reused: Boolean = false

    // 首页数据，带复用功能
    val store: HomepageStore

    init {
        var old = HomepageStore.cached
        HomepageStore.cached = null
        if (old != null) {
            // 参数有变化时不复用
            if (old.suggestionType(old.params) != old.suggestionType(params)
                || old.bannerType(old.params) != old.bannerType(params) && old.hasBanners()
                || old.iconType(old.params) != old.iconType(params) && old.hasIcons()
            ) {
                old = null
            }
        }
        if (old != null) {
            reused = true
            store = old
        } else {
            store = HomepageStore(params)
        }
    }
}
