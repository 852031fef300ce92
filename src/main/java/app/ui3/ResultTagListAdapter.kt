/*
 * Adds only view creation to TagBaseAdapter: each row inflates the a2e layout into a
 * ProofreadViewHolder, and the listener goes straight to the base class.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.editor.ProofreadViewHolder

class ResultTagListAdapter(
    listener: TagBaseAdapter.OnTagClickListener
) : TagBaseAdapter<ProofreadViewHolder>(listener) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProofreadViewHolder {
        // viewType is ignored, so every row uses the same layout.
        return ResultTagViewHolder(parent)
    }

    class ResultTagViewHolder(parent: ViewGroup) : ProofreadViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.a2e,
            parent,
            false
        )
    )
}
