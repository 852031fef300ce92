package loadmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mobi.renvitec.module.videoplayer.databinding.LoadMoreFooterBinding

/** The list's last row: a progress indicator and a text while more pages load. */
class LoadMoreFooterViewHolder private constructor(val binding: LoadMoreFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup) : this(
        LoadMoreFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
