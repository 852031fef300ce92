/*
 * Shows a list of music entries as rows with a play-state icon, title and duration, and plays or
 * pauses their audio through one player that the adapter owns. Tapping the icon, title or duration
 * calls the row's togglePlay, which pauses or starts playback, then rewrites the isPlaying flag on
 * every entry and redraws the whole list. The "more" button passes the row's entry to the outside
 * clickListener.
 */
package app.music.adapter

import android.media.AudioFormat
import android.media.AudioTrack
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audioplayer.MgtAudioPlayer
import com.toon.novel.ease.R
import app.core.ViewUtils
import mobi.renvitec.community.audio.data.model.MusicData
import app.util2.ResultState

class MusicAdapter(val musicList: List<MusicData>) :
    RecyclerView.Adapter<MusicAdapter.ViewHolder>() {

    /**
     * Read during each bind, so it must be set before rows bind; a row bound while it is null gets
     * no moreButton listener from that bind.
     */
    var clickListener: OnMusicClickListener? = null

    // 内部接口定义
    interface OnMusicClickListener {
        fun onMusicClick(musicData: MusicData)
    }

    /**
     * One player shared by all rows, set up for 16 kHz, stereo, 16-bit PCM, with the smallest
     * buffer size AudioTrack reports for that format.
     */
    val audioPlayer = run {
        val sampleRate = 16000
        val channelConfig = AudioFormat.CHANNEL_OUT_STEREO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)

        MgtAudioPlayer(minBufferSize, sampleRate, audioFormat, channelConfig, 1.0f).apply {
            setVolume(1.0f)
        }
    }

    override fun getItemCount(): Int {
        return musicList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind sets all three views and their listeners again, because recycled holders keep
        // the listeners from the entry they showed last.
        musicList[position]?.let { data ->
            holder.iconView.setBackgroundResource(
                if (data.isPlaying) {
                    R.drawable.a3e
                } else {
                    R.drawable.a3f
                }
            )
            holder.titleView.text = data.name
            holder.durationView.text = data.durationStr
            // 播放按钮
            holder.iconView.setOnClickListener {
                holder.togglePlay(data)
            }
            holder.titleView.setOnClickListener {
                holder.togglePlay(data)
            }
            holder.durationView.setOnClickListener {
                holder.togglePlay(data)
            }

            clickListener?.let { listener ->
                holder.moreButton.setOnClickListener {
                    listener.onMusicClick(data)
                }
            }
        }
    }


    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ViewUtils.inflateView(parent, R.layout.a0t, parent, false)
    ) {
        val iconView: ImageView = itemView.findViewById(R.id.awq)
        val titleView: TextView = itemView.findViewById(R.id.cwb)
        val durationView: TextView = itemView.findViewById(R.id.cwa)
        val moreButton: Button = itemView.findViewById(R.id.py)

        /**
         * Reads isPlaying before any flag changes: a playing entry leads to pause(), anything else
         * to play(0, filePath). An entry with no filePath gets no play call, but its flag still
         * flips below.
         */
        fun togglePlay(data: MusicData) {
            // A playing item is paused; otherwise its file starts playing
            when (data.isPlaying) {
                true -> {
                    audioPlayer.pause()
                    ResultState.DataState(Unit)
                }
                else -> ResultState.EmptyState
            }.let {
                when (it) {
                    is ResultState.EmptyState -> {
                        data.filePath?.let { path -> audioPlayer.play(0, path) }
                    }

                    is ResultState.DataState<*> -> {
                    }
                }
            }
            // Entries are matched by filePath, so duplicates of the same file all get the new
            // state. Tapping B while A plays: playing = true, B becomes true and A false.
            val playing = !data.isPlaying
            musicList.forEach {
                if (it.filePath == data.filePath) {
                    it.isPlaying = playing
                } else {
                    it.isPlaying = false
                }
            }
            // Redraws every row so that each icon matches the flags just written.
            notifyDataSetChanged()
        }
    }

}
