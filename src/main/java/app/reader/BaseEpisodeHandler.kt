/*
 * Base episode data source whose update does nothing unless a subclass overrides it.
 */
package app.reader

import app.fiction.model.BaseEpisode

abstract class BaseEpisodeHandler<T : BaseEpisode> : DataSource2<T> {
    override suspend fun update(episode: T, data: Any?) {
    }

}
