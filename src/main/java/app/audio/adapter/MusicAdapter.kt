/*
 * Lists downloaded audio items with cover, title, duration and download status, and marks the row
 * whose audio the shared player is currently playing. Rows come from the public items list;
 * assigning it does not notify the adapter, so the caller must trigger a refresh. Row taps go to
 * listener. Cover taps go to a MusicItemClickListener, which gets this adapter and the row
 * position. PlaybackRefreshListener in this package redraws a given position when playback ends or
 * fails.
 */
package app.audio.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.DownloadListResponse
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.module.audioplayer.AudioPlayerManager
import mobi.renvitec.widget.textview.MTypefaceTextView

class MusicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MusicItemListener {
        fun onItemClick(item: DownloadListResponse.DownloadItem?)
    }

    /**
     * Null means zero rows, as getItemCount maps it to 0.
     */
    var items: List<DownloadListResponse.DownloadItem>? = null
    var listener: MusicItemListener? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MusicHolder
        // With no items the row is left untouched; itemCount is then 0, so this only guards stale
        // binds.
        if (items.isNullOrEmpty()) {
            return
        }
        val item = items!![position]
        ImageLoader.loadImage(holder.cover, item.imageUrl, true)
        // The mark follows the player's current URL, not the row position, so it stays correct
        // after reordering; it is cleared when the player is inactive.
        holder.auditionView.isSelected =
            AudioPlayerManager.getInstance().isActive && item.url == AudioPlayerManager.getInstance().currentUrl
        holder.titleView.text = item.title
        // Duration is read as seconds, e.g. 125 formats as "02:05".
        holder.durationView.text = DateUtils.formatElapsedTime(item.duration.toLong())
        holder.downloadStatusView.visibility = View.VISIBLE
        // The downloading flag picks both the status text and its selected state, so the two
        // always agree.
        holder.statusView.setText(if (item.downloading) R.string.af4 else R.string.af3)
        holder.statusView.isSelected = item.downloading
        // The last item has no split line below it
        holder.splitLineView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        // Both listeners are set on every bind so that a recycled row carries the current item and
        // position.
        // A row tap hands the item to the listener; a cover tap plays or pauses its audition.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
        holder.cover.setOnClickListener(MusicItemClickListener(item, this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MusicHolder(LayoutInflater.from(parent.context).inflate(R.layout.h7, parent, false))
    }

    inner class MusicHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.bdl)
        val auditionView: View = itemView.findViewById(R.id.bdk)
        val titleView: MTypefaceTextView = itemView.findViewById(R.id.bdr)
        val durationView: MTypefaceTextView = itemView.findViewById(R.id.bdn)
        val downloadStatusView: MTypefaceTextView = itemView.findViewById(R.id.bdm)
        val statusView: MTypefaceTextView = itemView.findViewById(R.id.c6m)
        val splitLineView: View = itemView.findViewById(R.id.c4z)
    }
}
