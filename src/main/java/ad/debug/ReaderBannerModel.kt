/*
 * State for one banner position in one episode: the ad instance it owns, whether it has been
 * bound, and whether a touch was intercepted.
 */
package ad.debug

import ads3.AdInstance
import ads3.AdPosition
import app.fiction.model.EpisodeSummary

class ReaderBannerModel(val bizPosition: AdPosition, val info: EpisodeSummary) {
  var intercepted: Boolean = false
  var bound: Boolean = false
  var adInstance: AdInstance? = null
  /**
   * Looser than equals: it needs only matching content id, episode id and position, not equal info
   * objects; null never matches.
   */
  fun isSameSlot(other: ReaderBannerModel?): Boolean {
    if (other == null) return false
    if (this == other) {
      return true
    }
    return info.contentId == other.info.contentId
        && info.id == other.info.id
        && bizPosition == other.bizPosition
  }
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    
    if (other !is ReaderBannerModel) return false
    
    if (bizPosition != other.bizPosition) return false
    if (info != other.info) return false
    
    return true
  }
  
  /**
   * Combines the same two fields that equals compares, so equal models hash alike.
   */
  override fun hashCode(): Int {
    var result = bizPosition.hashCode()
    result = 31 * result + info.hashCode()
    return result
  }
  
  override fun toString(): String {
    return "ReaderBannerModel(bizPosition=$bizPosition, info=$info)"
  }
  
}
