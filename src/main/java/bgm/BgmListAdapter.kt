/*
 * Shows background-music choices as rows, with a FooterViewHolder row at position 0 and one
 * ItemViewHolder row per BgmResource after it. Binding reads flags on each resource (selected,
 * local, default, downloading, playing) to choose the cover, the spin and the progress visibility.
 * A row click goes to selectResource, which resolves a local file, estimates its duration and
 * rewrites the playing and selected flags across the list. It then tells the listener and redraws
 * every row.
 */
package bgm

import android.media.AudioFormat
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.util2.AudioUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import download.DownloadManager2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import java.io.File
import mobi.renvitec.community.audio.resource.BgmResource
import mobi.renvitec.widget.textview.MTypefaceTextView

class BgmListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows only the position-0 row; callers that replace or edit it must notify the
     * adapter themselves.
     */
    var bgmResources: MutableList<BgmResource>? = null
    /**
     * Optional; when it is null, clicks still update the resources but nobody is told.
     */
    var listener: BgmListener? = null

    interface BgmListener {
        fun onResourceSelected(resource: BgmResource)
        fun onDismiss()
    }

    /**
     * Row shown at position 0; its click only calls listener.onDismiss.
     */
    inner class FooterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.a14, parent, false))

    /**
     * Holds one resource row's views; attachListener remembers the spin listener on cover so a
     * rebind can remove it.
     */
    inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.a13, parent, false)) {

        /** The list this row belongs to (the row's click selects or downloads through it). */
        val adapter: BgmListAdapter get() = this@BgmListAdapter

        val coverBackground: ImageView = itemView.findViewById(R.id.aws)

        val localCover: ImageView = itemView.findViewById(R.id.axg)

        val cover: SimpleDraweeView = itemView.findViewById(R.id.bur)

        val downloadingIcon: ImageView = itemView.findViewById(R.id.awx)

        val progressBar: ProgressBar = itemView.findViewById(R.id.bls)

        val titleView: MTypefaceTextView = itemView.findViewById(R.id.cwc)

        var attachListener: View.OnAttachStateChangeListener? = null
    }

    /**
     * Adds one row for position 0; for example, 3 resources give 4 rows, and a null list gives 1.
     */
    override fun getItemCount()= bgmResources?.size?.plus(1) ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FooterViewHolder(parent)
        } else {
            ItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.itemView.setOnClickListener { listener?.onDismiss() }
            return
        }

        if (holder !is ItemViewHolder) return
        // The local copy keeps the null check valid even if the property changes during the bind.
        val bgmResources = this.bgmResources ?: return
        // Shifted by one because row 0 is not a resource: position 3 shows bgmResources[2].
        val resource = bgmResources[position - 1] ?: return
        holder.coverBackground.setImageResource(
            if (resource.isSelected) {
                R.drawable.at7
            } else {
                R.drawable.asy
            }
        )
        val coverUrl = resource.coverUrl
        // Local and default resources show a fixed drawable in localCover; other resources use the
        // remote cover when a URL exists.
        if (resource.isLocal) {
            holder.localCover.setBackgroundResource(R.drawable.asq)
            holder.localCover.visibility = View.VISIBLE
            holder.cover.visibility = View.INVISIBLE
        } else if (resource.isDefault) {
            holder.localCover.setBackgroundResource(R.drawable.arz)
            holder.localCover.visibility = View.VISIBLE
            holder.cover.visibility = View.INVISIBLE
        } else {
            coverUrl?.let {
                holder.cover.setImageURI(coverUrl)
                holder.localCover.visibility = View.INVISIBLE
                holder.cover.visibility = View.VISIBLE
            } ?: run {
                holder.localCover.visibility = View.VISIBLE
                holder.cover.visibility = View.INVISIBLE
            }
        }

        // Holders are recycled, so the previous resource's listener must be removed; otherwise old
        // listeners would stack up and spin by stale state.
        holder.attachListener?.let { holder.cover.removeOnAttachStateChangeListener(it) }
        holder.attachListener = AttachAnimationListener(
            resource,
            this
        )
        // The spin applies to the cover view and is decided when the cover next attaches to the
        // window.
        holder.cover.addOnAttachStateChangeListener(holder.attachListener)

        // The icon and the progress bar both follow isDownloading; GONE also frees their layout
        // space.
        holder.downloadingIcon.visibility = if (resource.isDownloading) View.VISIBLE else View.GONE
        holder.progressBar.visibility = if (resource.isDownloading) View.VISIBLE else View.GONE
        holder.titleView.text = resource.title
        holder.itemView.setOnClickListener {
            selectResource(resource)
        }
    }

    /**
     * Only position 0 gets type 0, which matches the FooterViewHolder choice in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    /**
     * Nothing happens if the resource is already playing or no non-empty local path can be found.
     * Otherwise the method stores the path and duration, updates the flags on every item, calls
     * the listener, and redraws all rows.
     */
    fun selectResource(resource: BgmResource) {
        if (resource.isPlaying) return
        val bgmUrl = resource.bgmUrl
        // A remote resource needs a URL to look up its downloaded copy.
        if (!resource.isLocal && bgmUrl.isNullOrEmpty()) return
        val path = if (resource.isLocal) {
            resource.filePath
        } else {
            DownloadManager2.getInstance().getLocalPath(bgmUrl)
        }
        // An empty path leaves every flag unchanged, skips the callback and skips the redraw.
        if (path.isNullOrEmpty()) {
            return
        } else {
            resource.filePath = path
            val channelCount = AudioUtils.getChannelCount(AudioFormat.CHANNEL_IN_STEREO)
            // The duration comes from the file size alone, passed to AudioUtils with the constants
            // 16000 and 2 and the stereo channel count.
            val duration = AudioUtils.getDurationMs(File(path).length(), 16000, 2, channelCount)
            resource.duration = duration
        }
        // Playing resources returned earlier, so play is always true here.
        val play = !resource.isPlaying
        bgmResources?.forEach {
            // For a remote pick, only items with the same id end up playing and selected; picking
            // B from A, B, C clears A and C.
            if (resource.isLocal || it.id == resource.id) {
                it.isPlaying = play
            } else {
                it.isPlaying = false
            }

            if (resource.isLocal) {
                it.isSelected = true
            } else {
                it.isSelected = it.id == resource.id
            }
        }
        // The listener runs after the flags are updated, and the full redraw then refreshes every
        // row's cover background and spin listener.
        listener?.onResourceSelected(resource)
        notifyDataSetChanged()
    }
}
