/*
 * Shows one optional text row with configurable top and start margins, and no row at all while
 * text is null. Each bind builds fresh layout params from DeviceInfo2.getCachedInt applied to both
 * margins, then sets the text at size 12.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder
import app.util2.DeviceInfo2
import mobi.renvitec.widget.textview.MTypefaceTextView

class TextHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var text: String? = null
    var topMargin = 0
    var startMargin = 0

    constructor(topMargin: Int) {
        this.topMargin = topMargin
    }

    constructor(topMargin: Int, startMargin: Int) {
        this.topMargin = topMargin
        this.startMargin = startMargin
    }

    @Suppress("unused")
    constructor(text: String?, topMargin: Int) {
        this.text = text
        this.topMargin = topMargin
    }

    /**
     * Both margin-only constructors leave text null, so the header stays hidden until text is
     * assigned.
     */
    override fun getItemCount(): Int = if (text == null) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).itemView.run {
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            params.topMargin = DeviceInfo2.getCachedInt(topMargin)
            params.marginStart = DeviceInfo2.getCachedInt(startMargin)
            // New params are built on every bind, replacing any the parent assigned.
            layoutParams = params

            // onCreateViewHolder always creates an MTypefaceTextView, so this check holds for
            // every view this adapter creates.
            if (this is MTypefaceTextView) {
                text = this@TextHeaderAdapter.text
                textSize = 12F
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(MTypefaceTextView(parent.context))
    }
}
