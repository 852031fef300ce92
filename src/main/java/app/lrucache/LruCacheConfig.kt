/*
 * Holds one mutable report flag, read from ability config, default false.
 */
package app.lrucache

import app.util2.AbilityConfig

object LruCacheConfig {

    var reportEnabled = AbilityConfig.getBoolean("lrucache.open_report", false)
}
