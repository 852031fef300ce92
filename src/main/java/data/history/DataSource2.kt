/*
 * Contract for an episode list source: observable items and loading state, plus refresh, a
 * more-pages check and clear.
 */
package data.history

import androidx.lifecycle.LiveData
import app.episode.model.Episode

interface DataSource2 {
    val items: LiveData<List<Episode>>
    val loading: LiveData<Boolean?>?

    fun refreshData()
    fun hasMore(): Boolean
    fun clear()
}
