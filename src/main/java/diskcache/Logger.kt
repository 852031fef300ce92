package diskcache

/**
 * The disk caches of the app: each has its own folder under DiskCacheManager.rootPath and a size
 * limit in KB. The name is what cache reports carry as placement.
 */
enum class Logger(private val dir: String, val maxSize: Int) {
    /**
     * Downloaded novel episode files, 20 MB.
     */
    NovelEpisode("novel_episode", 20 * 1024);

    fun dirName(): String = dir

    /**
     * The cache folder, ending with a separator.
     */
    val path: String
        get() = DiskCacheManager.rootPath + dir + "/"
}
