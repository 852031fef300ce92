/*
 * Builds, when invoked, the log text naming a read-tracked prefetched loader.
 */
package reader.episode

class TrackReadLogMessage(private val loader: EpisodeModuleLoader<*>) : () -> String {
    override fun invoke(): String {
        return "track read of prefetched loader: $loader"
    }
}
