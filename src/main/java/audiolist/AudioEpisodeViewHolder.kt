/*
 * Binds one AudioEpisodeItem into the episode row layout: it sets the title, a duration-and-size
 * line, an approval date and a status label, then either hides the audio panels or fills them. The
 * status label depends on the episode status and on whether the view model's lastTime has an entry
 * for the episode id. When the panels are shown, the message text reflects compositing first, then
 * whether the shared AudioPlayerManager is playing this episode's URL. Every visibility is set on
 * each bind, so a holder bound again shows the state of its newest item.
 */
package audiolist

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.audio3.StateViewModel
import bytes.ByteArrayUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.feed2.ClickDispatcher
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import mobi.renvitec.module.audiorecord.view.AudioEpisodeDataPanel
import app.model2.EpisodeListResponse
import recycler.types.BaseTypeHolder
import app.util2.DateUtils2
import app.util2.StringUtils2

/**
 * 音频剧 剧集展示的Item
 */
class AudioEpisodeViewHolder(
    group: ViewGroup,
    val viewModel: StateViewModel
) : BaseTypeHolder<Any>(group, R.layout.a45) {

    override fun bind(obj: Any) {
        val item = obj as AudioEpisodeItem
        // Both clickable views carry the item as their tag, with codes 3 and 20 given to their
        // listeners.
        findCachedView<View>(R.id.aav).setOnClickListener(
            ClickDispatcher(
                this,
                3
            )
        )
        findCachedView<View>(R.id.aa8).setOnClickListener(com.luck.picture.lib.camera.view.SharedClickListener(this, 20))
        findCachedView<View>(R.id.aav).setTag(item)
        findCachedView<View>(R.id.aa8).setTag(item)
        val episodeItem: EpisodeListResponse.EpisodeItem? = item.episode
        findTextView(R.id.ab4).setText(episodeItem?.title)
        // The size line is shown only for a positive file size; a null episode counts as size 0,
        // so the line is hidden.
        if ((if (episodeItem != null) episodeItem.fileSize else 0) > 0) {
            val textView: TextView = findTextView(R.id.aaz)
            // formatElapsedTime takes seconds, so a duration of 125 reads "02:05", followed by a
            // space and the compact file size.
            textView.text = android.text.format.DateUtils.formatElapsedTime(if (episodeItem != null) episodeItem.duration.toLong() else 0L) + ' ' + StringUtils2.formatCompactCount(
                if (episodeItem != null) episodeItem.fileSize.toLong() else 0L
            )
            findTextView(R.id.aaz).visibility = View.VISIBLE
        } else {
            findTextView(R.id.aaz).visibility = View.GONE
        }
        // A missing or non-positive approval time clears the date text, so no date from an earlier
        // item stays on screen.
        if ((if (episodeItem != null) episodeItem.approveTime else 0L) > 0L) {
            findTextView(R.id.fz).text = DateUtils2.formatDateLong(
                if (episodeItem != null) episodeItem.approveTime else 0L
            )
        } else {
            findTextView(R.id.fz).text = ""
        }
        // Status 0 hides the label. A null status is not 0, so the label is then shown.
        if ((if (episodeItem != null) episodeItem.status else null) == 0) {
            findTextView(R.id.aav).visibility = View.GONE
        } else {
            findTextView(R.id.aav).visibility = View.VISIBLE
            // With no lastTime entry for this episode, or no episode at all, the label uses b2k.
            // With an entry, status 1 picks b2n and any other status picks b2i.
            if ((if (episodeItem != null) ByteArrayUtils.getEntry(viewModel.lastTime, episodeItem.episodeId) else null) == null) {
                findTextView(R.id.aav).setText(R.string.b2k)
            } else {
                if (episodeItem != null && episodeItem.status == 1) {
                    findTextView(R.id.aav).setText(R.string.b2n)
                } else {
                    findTextView(R.id.aav).setText(R.string.b2i)
                }
            }
        }
        // Hide the audio panels for episodes that have no data and no audio yet
        if (episodeItem?.statisticData == null) {
            val size = episodeItem?.statisticData?.size ?: 0
            if (size <= 0) {
                if (!StringUtils2.isNotEmpty(episodeItem?.audioUrl)) {
                    // A null status counts as -3, so it passes this test. The early return skips
                    // the cover, message and panel setup below.
                    if ((episodeItem?.status ?: -3) < 2) {
                        (findCachedView<View>(R.id.n6) as ViewGroup).visibility = View.GONE
                        (findCachedView<View>(R.id.a4v) as ViewGroup).visibility = View.GONE
                        findCachedView<View>(R.id.aa8).visibility = View.GONE
                        return
                    }
                }
            }
        }
        // The cover changes only when detail is present; otherwise the image from the previous
        // bind stays.
        item.detail?.let {
            val simpleDraweeView: SimpleDraweeView = findDraweeView(R.id.aa9)
            simpleDraweeView.setImageURI(it.data?.imageUrl)
        }
        // Both conditions must hold: the player is active and its current URL equals this
        // episode's audioUrl.
        val isActive =
            AudioPlayerManager.getInstance().isActive && episodeItem?.audioUrl == AudioPlayerManager.getInstance().currentUrl
        // These visibility calls undo the hiding done by the early return for any item bound
        // earlier.
        findCachedView<View>(R.id.aa8).visibility = View.VISIBLE
        val msgView = findTextView(R.id.a_w)
        // Compositing wins over the playing state. For example, an episode that is compositing and
        // also playing shows agz.
        if (episodeItem?.audioCompositing == true) {
            msgView.setText(R.string.agz)
        } else if (isActive) {
            msgView.setText(R.string.aep)
        } else {
            msgView.setText(R.string.aes)
        }
        (findCachedView<View>(R.id.n6) as ViewGroup).visibility = View.VISIBLE
        (findCachedView<View>(R.id.a3x) as AudioEpisodeDataPanel).statisticData = episodeItem?.statisticData
        (findCachedView<View>(R.id.a4v) as ViewGroup).visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
