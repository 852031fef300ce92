/*
 * Binds one episode row: the title coloured by read state, the date, like and comment counts, a
 * mature badge, a price or free-time tag, and an optional audio or dub button. The adapter sets
 * bookDetail, selectedEpisode and firstItem before each bindEpisode call, and binding reads them.
 * Every field of the view is set on every path because holders are recycled. Audio rows look up
 * download state once per episode id off the main thread and cache the answer in checkedStates.
 * Clicks on the audio views go to onAudioClicked, which opens a dub route or pauses, replays or
 * starts loading playback.
 */
package app.comic.grid

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.audio.AudioPlayerController
import app.audiofetch.AudioEpisodeLoader
import app.clickhandler.MultiClickListener
import app.content5.HistoryEntity
import app.callback4.ResultCallback
import app.content5.WatchedEpisodeCache
import app.detail.subscribe.FeedItemHolder
import app.fiction.model.EpisodeListResponse
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import app.theme.ThemeManager
import app.util2.AppHelper
import app.util2.DateUtils2
import app.util2.ImageLoader
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import download5.DownloadManager2
import download5.TaskLookupRunnable
import java.lang.ref.WeakReference
import java.util.HashMap
import mobi.renvitec.common.event.EventReporter

class EpisodeViewHolder(var contentType: Int, var viewType: Int, var rootView: View) :
    BaseViewHolder(rootView) {

    var bookDetail: EpisodeListResponse? = null
    var selectedEpisode: HistoryEntity? = null
    var firstItem: EpisodeListResponse.EpisodeInfo? = null
    /**
     * Maps episode id to the download lookup result. It is filled only by the lookup callback and
     * consulted before starting another lookup, and entries are never removed here.
     */
    val checkedStates = HashMap<Int, Boolean>()

    @SuppressLint("SetTextI18n")
    fun bindEpisode(episode: EpisodeListResponse.EpisodeInfo) {
        // Rebuilt on every bind so the click carries the current episode; it opens the episode
        // through the screen's ContentDetailViewModel (MultiClickListener case 7).
        rootView.setOnClickListener(MultiClickListener(this, episode, 7))

        val titleText = (findCachedView(R.id.titleTextView) as TextView).apply {
            // E.g. weight 3 and title "Dawn" give "3. Dawn".
            text = ("${episode.weight}. ${episode.title}")
        }

        val isWatched = WatchedEpisodeCache.isEpisodeWatched(context, contentType, episode.id)

        // The last-read episode wins over everything else. After that, rows neither watched nor
        // cached locally use the primary text colour, and the rest use the secondary one.
        if (selectedEpisode != null && selectedEpisode!!.lastReadEpisodeId == episode.id) {
            titleText.setTextColor(context.getResources().getColor(R.color.m3))
        } else if (!isWatched && !episode.isLocalCached) {
            titleText.setTextColor(ThemeManager.getTheme(context).textColor)
        } else {
            titleText.setTextColor(ThemeManager.getTheme(context).secondaryTextColor)
        }

        (findCachedView(R.id.a41) as TextView).text =
            DateUtils2.formatDateSeconds(context, episode.openAt.toLong())

        // A zero count hides both the number and its companion view, so recycled rows do not keep
        // a stale count.
        if (episode.likeCount > 0) {
            (findCachedView(R.id.b5b) as TextView).text = episode.likeCount.toString()
            findCachedView<View>(R.id.b5b).visibility = View.VISIBLE
            findCachedView<View>(R.id.b5f).visibility = View.VISIBLE
        } else {
            findCachedView<View>(R.id.b5b).visibility = View.GONE
            findCachedView<View>(R.id.b5f).visibility = View.GONE
        }

        if (episode.commentCount > 0) {
            (findCachedView(R.id.we) as TextView).apply {
                text = episode.commentCount.toString()
            }
            findCachedView<View>(R.id.wi).visibility = View.VISIBLE
            findCachedView<View>(R.id.we).visibility = View.VISIBLE
        } else {
            findCachedView<View>(R.id.wi).visibility = View.GONE
            findCachedView<View>(R.id.we).visibility = View.GONE
        }

        if (episode.isMature) {
            findCachedView<View>(R.id.ba_).visibility = View.VISIBLE
        } else {
            findCachedView<View>(R.id.ba_).visibility = View.GONE
        }

        // Tag colour and amount text/colour are reset before the branches because the
        // waitFreeLeftTime == -1 branch recolours both. Without the reset, a recycled row would
        // keep that colour.
        val resources = context.resources
        val episodeTag = (findCachedView(R.id.b99) as TextView).apply {
            setTextColor(resources.getColor(R.color.mo))
        }
        val episodeAmount =
            (findCachedView(R.id.d5m) as TextView).apply {
                text = ""
                setTextColor(context.getResources().getColor(R.color.lv))
            }

        // A valid reader VIP with a positive price takes precedence even for fee episodes. Non-fee
        // episodes without it hide the tag.
        if (bookDetail != null && bookDetail!!.isReaderVipValid && episode.price > 0) {
            // Set explicitly because a recycled holder may have hidden the tag earlier.
            episodeTag.visibility = View.VISIBLE
            episodeTag.setText(R.string.agg)
            episodeAmount.setText(R.string.ait)
        } else if (episode.isFee) {
            episodeTag.visibility = View.VISIBLE
            if (episode.isUnlocked) {
                // The countdown in EpisodeAdapter sets isUnlocked to false while it decrements, so
                // after one tick this row is drawn by the locked branch below, which shows the
                // same text.
                if (episode.freeLeftTime > 0) {
                    episodeTag.setText(R.string.a_j)
                    val lendTips =
                        if (episode.premiumBorrow) R.string.axx else R.string.hq
                    // trimIndent drops the blank first and last lines, giving the borrow label and
                    // the remaining time on two lines.
                    episodeAmount.text = ("""
                     ${context.getResources().getString(lendTips)}
                    ${StringUtils2.formatDurationText(episode.freeLeftTime)}
                    """.trimIndent())
                } else {
                    episodeAmount.setText(R.string.b1_)
                    episodeTag.setText(R.string.agg)
                }
            } else {
                if (episode.freeLeftTime > 0) {
                    episodeTag.setText(R.string.a_j)
                    val notePos =
                        if (episode.premiumBorrow) R.string.axx else R.string.hq
                    episodeAmount.text = ("""
                    ${context.getResources().getString(notePos)}
                    ${StringUtils2.formatDurationText(episode.freeLeftTime)}
                    """.trimIndent())
                } else if (episode.waitFreeLeftTime > 0) {
                    // The resource is a format string whose single placeholder receives the
                    // remaining wait time.
                    val timeFormat = resources.getText(R.string.bpt)
                        .toString()
                    episodeTag.setText(R.string.agy)
                    episodeAmount.text = String.format(
                        timeFormat,
                        StringUtils2.formatDurationText(episode.waitFreeLeftTime)
                    )
                } else if (episode.waitFreeLeftTime == -1L) {
                    if (isWatched) {
                        episodeTag.visibility = View.GONE
                    } else {
                        episodeTag.setText(R.string.agy)
                        episodeTag.setTextColor(context.getResources().getColor(R.color.ly))
                        episodeAmount.setText(resources.getText(R.string.a78))
                        episodeAmount.setTextColor(context.getResources().getColor(R.color.ly))
                    }
                } else {
                    // When neither flag holds, the amount keeps the empty text from the reset
                    // above.
                    episodeTag.setText(R.string.adw)
                    if (episode.supportPremium) {
                        episodeAmount.text = context.getResources()
                            .getString(R.string.ba3)
                    } else if (episode.isEverUnlock) {
                        episodeAmount.text = context.getResources()
                            .getString(R.string.azy)
                    }
                }
            }
        } else {
            episodeTag.visibility = View.GONE
        }

        // The audio row appears only when viewType is 5. A fee episode with audio there falls
        // through to the dub check, and so does a dub episode where its click opens the dub:
        // viewType 4 or 1 (onAudioClicked).
        if (this.viewType != 5 && !(episode.hasOfficialDub && (this.viewType == 4 || this.viewType == 1))) {
            findCachedView<View>(R.id.gs).visibility = View.GONE
            findCachedView<View>(R.id.go).visibility = View.GONE
        } else if (this.viewType == 5 && !episode.isFee && episode.audio != null) {
            findCachedView<View>(R.id.gs).visibility = View.VISIBLE
            findCachedView<View>(R.id.go).visibility = View.VISIBLE
            // Duration is scaled by 1000 before formatting, e.g. 90 becomes 90000 for the clock
            // text.
            findTextView(R.id.i5).text =
                StringUtils2.formatMillisAsClock((episode.audio!!.duration * 1000).toLong())

            val tvEpisodeSubtitle = findTextView(R.id.hv).apply {
                // The episode id is stored on the view so the async lookup can tell whether the
                // view was rebound to another episode before it answered.
                setTag(episode.id)
            }

            val fileSizeStr = StringUtils2.formatCompactCount(episode.audio!!.fileSize)
            val checked = checkedStates[episode.id]
            // A cached answer is used directly. Otherwise the size is shown at once and the lookup
            // runs on DownloadManager2.executor.
            if (checked != null) {
                tvEpisodeSubtitle.text = if (checked) {
                    AppHelper.getString3(R.string.a0t) + "  " + fileSizeStr
                } else {
                    fileSizeStr
                }
            } else {
                tvEpisodeSubtitle.text = fileSizeStr

                // Held weakly so a slow lookup does not keep the row's view alive.
                val textViewRef = WeakReference(tvEpisodeSubtitle)
                val downloadManager = DownloadManager2.getInstance()
                val callback = object : ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        checkedStates.put(episode.id, result)
                        val strView: TextView = textViewRef.get() ?: return
                        // The result is cached even when the view now shows another episode, and
                        // only a matching tag updates the text.
                        if (episode.id == strView!!.tag as Int) {
                            strView.text =
                                (if (result) (AppHelper.getString3(R.string.a0t) + "  " + fileSizeStr) else fileSizeStr)
                        }
                    }
                }
                DownloadManager2.executor.execute(
                    TaskLookupRunnable(downloadManager, contentType, episode.id, callback)
                )
            }

            val imageView = findDraweeView(R.id.go)
            // Clearing the controller removes any loading animation set by onAudioClicked on an
            // earlier bind, and the three flags return the button to its idle state.
            imageView.controller = null
            findCachedView<View>(R.id.go).isEnabled = true
            findCachedView<View>(R.id.go).isActivated = false
            findCachedView<View>(R.id.go).isSelected = false

            // A positive audioEpisodeId is preferred, so 0 falls back to episode.id.
            // onAudioClicked resolves the same id.
            val contentId = if (episode.audio != null
                && episode.audio!!.audioEpisodeId > 0
            ) episode.audio!!.audioEpisodeId else episode.id
            // Selected marks the episode now playing, and activated marks the current but paused
            // one. onAudioClicked reads these flags to choose pause or replay.
            if (AudioPlayerController.getInstance()
                    .isCurrentEpisode(contentId)
            ) {
                if (AudioPlayerController.getInstance()
                        .isPlayingEpisode(contentId)
                ) {
                    findCachedView<View>(R.id.go).isSelected = true
                } else {
                    findCachedView<View>(R.id.go).isActivated = true
                }
            }

            findCachedView<View>(R.id.go).setOnClickListener(
                android.view.View.OnClickListener {
                    onAudioClicked(
                        contentType,
                        viewType, it, episode
                    )
                })
            findCachedView<View>(R.id.gs).setOnClickListener(
                android.view.View.OnClickListener {
                    onAudioClicked(
                        contentType,
                        viewType, it, episode
                    )
                })
        } else if (episode.hasOfficialDub) {
            findCachedView<View>(R.id.go).setOnClickListener(
                android.view.View.OnClickListener {
                    onAudioClicked(
                        contentType,
                        viewType, it, episode
                    )
                })
            findCachedView<View>(R.id.gs).setOnClickListener(
                android.view.View.OnClickListener {
                    onAudioClicked(
                        contentType,
                        viewType, it, episode
                    )
                })
            findCachedView<View>(R.id.gs).visibility = View.VISIBLE
            findCachedView<View>(R.id.go).visibility = View.VISIBLE
            findCachedView<View>(R.id.go).isEnabled = true
        } else {
            findCachedView<View>(R.id.gs).visibility = View.GONE
            findCachedView<View>(R.id.go).visibility = View.GONE
        }
    }

    /**
     * Both audio views route here. For plain audio, the button is found through the parent of the
     * clicked view, so go and gs must share a parent.
     */
    fun onAudioClicked(
        contentType: Int,
        viewType: Int,
        view: View,
        episode: EpisodeListResponse.EpisodeInfo
    ) {
        val firstEpisode = firstItem
        val audioEpisodeId = if (episode.audio != null
            && episode.audio!!.audioEpisodeId > 0
        ) episode.audio!!.audioEpisodeId else episode.id

        // The same bundle serves as route parameters and as the analytics payload.
        val bundle = Bundle().apply {
            putInt("contentId", contentType)
            putInt("episodeId", audioEpisodeId)
        }

        if (episode.hasOfficialDub) {
            bundle.putString("mode", "dub_read")
            bundle.putString("dub_sound_mode", "unmute")
            bundle.putString("dub_play_mode", "audo")

            // The mode keys are already set, but a locked fee episode opens nothing and reports
            // nothing.
            if (episode.isFee && !episode.isUnlocked) {
                return
            }

            // Only view types 4 and 1 navigate, and any other type does nothing. The suffix is
            // "/contentType/id", e.g. 12 and 345 give "/12/345".
            if (viewType == 4) {
                val path = AppHelper.getApplication().resources.getString(R.string.bi0)
                val url =
                    Router.buildUrlFull(null, path, "/$contentType/$audioEpisodeId", bundle)
                UrlHandlerRouter.getInstance()
                    .openUrlWithCallback(null, url, null)
                EventReporter.report(view.context, "detail_dub_click", bundle)
            } else if (viewType == 1) {
                val url =
                    Router.buildUrlFull(null, "cartoons/watch", "/$contentType/$audioEpisodeId", bundle)
                UrlHandlerRouter.getInstance()
                    .openUrlWithCallback(null, url, null)
                EventReporter.report(view.context, "detail_dub_cartoon_click", bundle)
            }
        } else {
            // Reported before the enabled check, so taps made while loading are also counted.
            EventReporter.report(view.context, "detail_audio_click", bundle)

            val imageBtn = (view.parent as ViewGroup)
                .findViewById<SimpleDraweeView>(R.id.go)
            // The button stays disabled from the start of a fetch, so repeated taps are ignored
            // until it is re-enabled.
            if (!imageBtn.isEnabled) return

            // Three cases follow. A playing episode pauses, the current but paused content
            // replays, and anything else starts a fetch.
            if (imageBtn.isSelected) {
                AudioPlayerController.getInstance().pausePlayback()
                imageBtn.isSelected = false
                imageBtn.isActivated = true
            } else if (AudioPlayerController.getInstance()
                    .isCurrentContent(contentType, audioEpisodeId)
            ) {
                AudioPlayerController.getInstance().replay()
                imageBtn.isSelected = true
                imageBtn.isActivated = false
            } else {
                // Clears both flags, disables the button and shows an animation while the episode
                // loads. FeedItemHolder receives the button, the first episode and the clicked
                // view.
                imageBtn.isSelected = false
                imageBtn.isActivated = false
                imageBtn.isEnabled = false
                ImageLoader.loadAnimated(imageBtn, "res:///2131231043", true)

                AudioEpisodeLoader.fetchEpisode(
                    contentType, audioEpisodeId, null,
                    FeedItemHolder(imageBtn, firstEpisode, view)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
