/*
 * Keeps the loaded play and the episode index as single events, exposed read-only as LiveData,
 * along with the current episode info that setIxdaTraId fills in.
 */
package app.eltario

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core2.UserManager
import app.episode.model.Episode
import app.events.SingleLiveEvent
import com.bytedance.sdk.shortplay.api.ShortPlay

class PangleIxdaTraViewModel : ViewModel() {
    val ixdaTraData = SingleLiveEvent<ShortPlay>()
    val ixdaTraLiveData: LiveData<ShortPlay> = ixdaTraData

    val episodeIndexData = SingleLiveEvent<Int?>()
    val episodeIndexLiveData: LiveData<Int?> = episodeIndexData

    var currentInfo: Episode? = null

    fun getCurrentEpisode(): Int {
        val current = currentInfo
        if (current == null) {
            // Before any info is loaded, episode 1 counts as current.
            return 1
        }
        return current.lastPlayEpisodeWeight
    }

    fun isVipValid(): Boolean {
        // A missing user or missing data gives false.
        return UserManager.currentUser?.data?.readerVipValid == true
    }
}
