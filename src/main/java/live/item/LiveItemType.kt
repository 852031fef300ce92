/*
 * Link type that returns the path "live" and a fixed drawable resource from getSubtitleRes.
 */
package live.item

import com.toon.novel.ease.R

class LiveItemType(type: Int) : EpisodeLinkBase(type) {
    override fun getLinkPath() = "live"
    override fun getSubtitleRes() = R.drawable.a25

}
