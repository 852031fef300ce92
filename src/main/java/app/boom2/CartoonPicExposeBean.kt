/*
 * Mutable data class describing one image's exposure; its var fields can change after
 * construction, and equality compares all nine of them.
 */
package app.boom2

import loader.ScreenVisibility
import loader.ScrollDirection

data class CartoonPicExposeBean(
  var exposeStartTime: Long? = null,
  var imageUrl: String = "",
  var position: Int? = null,
  var screenScrollOrientation: ScrollDirection = ScrollDirection.IDLE,
  var comicPicViewState: ScreenVisibility = ScreenVisibility.IDLE,
  var exposeDuration: Long = 0,
  var cached: Boolean = false,
  var imageSize: Int = 0,
  var episodeId: Int = 0
)
