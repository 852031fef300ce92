package cache.download

/**
 * The settings a [DiskCache] is made with. DiskCache only requires one before it builds its HTTP
 * client; the shared default carries no settings of its own.
 */
object DiskCacheConfig
