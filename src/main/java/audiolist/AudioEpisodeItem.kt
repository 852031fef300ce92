/*
 * Plain holder pairing one episode entry with its list response.
 */
package audiolist

import app.model2.EpisodeListResponse

class AudioEpisodeItem {
    var episode: EpisodeListResponse.EpisodeItem? = null
    var detail: EpisodeListResponse? = null
}
