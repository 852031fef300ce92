package app.audio.source

import android.util.Pair
import android.view.ViewGroup
import app.content5.WatchedEpisodeCache
import app.util2.DeviceInfo2
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.im.widget.activity.MessageListActivity
import mobi.renvitec.module.basereader.utils.ReadContentTracker
import mobi.renvitec.module.videoplayer.VideoPlayerActivity
import mobi.renvitec.widget.textview.TabTextView
import animation.AnimationInfo
import video.player.VideoContentTracker
import video.player.VideoPlayerBackHandler

/**
 * Several callbacks in one class; [kind] selects the host test log message (0),
 * the message tab badges (3) or the video episode tracking (any other value).
 */
internal class DispatchAction(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Only builds a log string. The cast fails unless target is an MgtHttpSubscriber, and
            // the !! throws when its data spec is null.
            0 -> "testHost onNext $argument for ${(target as MgtHttpSubscriber).dataSource.dataSpec!!.uri}"
            3 -> {
                val _this = target as MessageListActivity
                val channelBadgeWrapper = argument as Pair<Int, List<Int>>
                // The list position is taken as the tab position, so badges past the current tab
                // count are dropped.
                channelBadgeWrapper.second.forEachIndexed { index, badgeNumber ->
                    if (index < _this.tabLayout.tabCount) {
                        val tab = _this.tabLayout.getTabAt(index)
                        if (tab != null) {
                            // Each level of the nullable config is checked, so a config with fewer
                            // tabs than the tab bar falls back to a dot.
                            val isValidIndex = _this.commonConfig != null && _this.commonConfig!!.data != null && _this.commonConfig!!.data!!.tabs != null && _this.commonConfig!!.data!!.tabs!!.size > index

                            // A null tab entry or null types list counts as false, not as a match
                            // on 5.
                            val isBadgeConversationTab = isValidIndex && _this.commonConfig!!.data!!.tabs!![index]?.types?.contains(5) == true

                            // A numeric badge needs both type 5 and a positive dotViewType;
                            // anything else gets a dot.
                            if (isBadgeConversationTab && _this.tabLayout.dotViewType > 0) {
                                val tabTextView = tab.customView

                                if (tabTextView is TabTextView) {
                                    val paramTextView = tabTextView.textView.layoutParams as ViewGroup.MarginLayoutParams
                                    // More digits need wider margins. For example, 150 uses 10, 42
                                    // uses 8 and 3 uses 6, each passed through getRealPX.
                                    val marginPixel = when {
                                        badgeNumber > 99 -> DeviceInfo2.getRealPX(10)
                                        badgeNumber > 9 -> DeviceInfo2.getRealPX(8)
                                        else -> DeviceInfo2.getRealPX(6)
                                    }

                                    paramTextView.marginStart = marginPixel
                                    paramTextView.marginEnd = marginPixel
                                    tabTextView.textView.layoutParams = paramTextView

                                    val paramGuide = tabTextView.dotOrNumView.layoutParams as ViewGroup.MarginLayoutParams
                                    paramGuide.topMargin = DeviceInfo2.getRealPX(10)
                                    tabTextView.dotOrNumView.layoutParams = paramGuide
                                    tabTextView.setUnread(badgeNumber, false)
                                }
                            } else {
                                // The dot shows only for a positive count, so zero or negative
                                // clears it.
                                _this.tabLayout.updateTabDot(tab, badgeNumber > 0)
                            }

                            // This is recorded for every in-range tab, whichever badge style was
                            // used, and is skipped when pagerAdapter is null.
                            _this.pagerAdapter?.unreadStates?.put(index, badgeNumber > 0)
                        }
                    }
                }
                null
            }
            else -> {
                val _this = target as VideoPlayerActivity
                val episodeResult = argument as AnimationInfo
                // The count is read before this episode is marked, so an unwatched episode adds
                // one to the local copy.
                var episodeCount = WatchedEpisodeCache.getEpisodeCount(_this, _this.contentId)
                val episodeId = episodeResult.id

                val hasNewEpisode = !WatchedEpisodeCache.isEpisodeWatched(_this, _this.contentId, episodeId)
                if (hasNewEpisode) {
                    episodeCount++
                    WatchedEpisodeCache.markWatchedAsync(_this, _this.contentId, episodeId)
                }

                val pageSource = ReadContentTracker.PageSource(_this.referrerPageInfo?.name, _this.referrerPageSourceDetail, _this.referrerPageRecommendId)
                val readInfo = VideoContentTracker(_this, VideoPlayerBackHandler(_this).apply {
                    contentId = _this.contentId
                    this.episodeId = episodeResult.id
                    episodeWeight = episodeResult.weight
                }, "动画", episodeResult.isFee, pageSource, episodeCount, hasNewEpisode, null)

                val mtBundle = readInfo.toBundle()
                // Without data, only error code -3001 reports a PageEnter event, and other errors
                // record nothing. With data, the episode goes to the read tracker.
                if (episodeResult.data == null) {
                    when (episodeResult.errorCode) {
                        -3001 -> {
                            mtBundle.putString("page_name", "动画观看解锁弹窗")
                            EventReporter.reportBundle("PageEnter", mtBundle)
                        }
                    }
                } else {
                    _this.readContentTracker.recordEpisode(readInfo)
                }
                null
            }
        }
    }
}
