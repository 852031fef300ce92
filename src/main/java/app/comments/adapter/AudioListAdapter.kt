package app.comments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.ItemActionListener
import app.model6.AudioItem
import com.toon.novel.ease.R

/**
 * The device's local audio files, one row each: name, duration and a selected mark. Tapping a
 * row selects it alone (ItemActionListener kind 1) and hands its file path to listener.
 */
class AudioListAdapter(
    @JvmField val audioItems: List<AudioItem>,
    @JvmField val listener: OnAudioSelectListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnAudioSelectListener {
        fun onAudioSelected(s: String?)
    }

    override fun getItemCount(): Int = audioItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_local_audio, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = audioItems[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.local_audio_name).text = item.audioName
        itemView.findViewById<TextView>(R.id.local_audio_duration).text = item.audioDurationStr
        itemView.findViewById<CheckBox>(R.id.local_audio_selected).isChecked = item.isSelected
        itemView.setOnClickListener(ItemActionListener(this, position, item, 1))
    }
}
