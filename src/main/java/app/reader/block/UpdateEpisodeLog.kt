/*
 * Builds, when invoked, a log message formatting the given loader, which may be null.
 */
package app.reader.block

import reader.episode.EpisodeModuleLoader

class UpdateEpisodeLog(val loader: EpisodeModuleLoader<*>?) : () -> String {
    override fun invoke(): String {
        return "onUpdateEpisode($loader)"
    }
}
