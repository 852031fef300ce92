/*
 * Record in the cache, per content id, that the mature popup, or its age-18 variant, is stopped.
 */
package app.barrage

import app.cache4.CacheAccess

fun logAge18Stopped(id: Int) {
    val key = "mature:popup:age18:stopped:$id"
    CacheAccess.CacheUtils.getInstance().put(key, "true", null)
}

fun logStopped(id: Int) {
    val key = "mature:popup:stopped:$id"
    CacheAccess.CacheUtils.getInstance().put(key, "true", null)
}
