/*
 * Supplies a single greeting header above a user list. The header shows only while there are users
 * and more than seven days have passed since the close time stored in preferences. The row hosts a
 * nested list driven by compactAdapter, a tappable link inside a text, and buttons wired to shared
 * click listeners. Both the item count and binding check the close time.
 */
package app.greeting

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.model4.UserInfo
import app.observer.MultiClickListener
import app.paging2.BaseViewHolder
import app.util2.AppHelper
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.widget.textview.MTypefaceTextView

class HelloHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only its size is read here, and any non-empty list makes the header eligible.
     */
    var items: List<UserInfo>? = null

    /**
     * One instance, created in compact mode, is shared by every header holder, so its rows use the
     * shorter height.
     */
    @JvmField val compactAdapter = UserListAdapter2(true)

    /**
     * Preference key for the close time in milliseconds, which is compared with the current clock.
     */
    val closeTimeKey = "SP_CLOSE_HELLO_TIME"

    fun isHelloExpired(): Boolean {
        val closeTime = PrefsUtil.getLong3(closeTimeKey)
        // Seven days is 604,800,000 ms, which fits in an Int. A close time three days ago gives
        // about 259,200,000 ms, so the result is false and the header stays hidden.
        return System.currentTimeMillis() - closeTime > 7 * 24 * 60 * 60 * 1000
    }

    override fun getItemCount(): Int = if ((items?.size ?: 0) > 0 && isHelloExpired()) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val it = holder as BaseViewHolder
        if (isHelloExpired()) {
            // All required views are resolved before anything is bound
            val itemView = it.itemView
            val closeView = itemView.findViewById<MTypefaceTextView>(ViewId.v4)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ViewId.v4))
            val linkView = itemView.findViewById<TextView>(ViewId.an_)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ViewId.an_))
            val alternativeButton = itemView.findViewById<MTypefaceTextView>(ViewId.bc9)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ViewId.bc9))
            // The nested list is only checked for presence here, because onCreateViewHolder
            // already gave it its layout manager and adapter.
            itemView.findViewById<RecyclerView>(ViewId.bsf)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ViewId.bsf))
            val toastButton = itemView.findViewById<MTypefaceTextView>(ViewId.cbc)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ViewId.cbc))

            closeView.setDebouncedClickListener(MultiClickListener(it, this, 5))
            linkView.apply {
                val text = AppHelper.getString3(R.string.a8q)
                val theme = AppHelper.getString3(R.string.a8s)
                val spannableString = SpannableString(text)
                val start = text.indexOf(theme)
                // If the highlighted phrase is not in the full text, no span is set and the text
                // stays plain.
                if (start != -1) spannableString.setSpan(LinkClickSpan(this), start, start + theme.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                this.text = spannableString
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
            alternativeButton.setDebouncedClickListener(ToastClickListenerAlt.instance)
            toastButton.setDebouncedClickListener(ToastClickListener.instance)
        } else {
            val layoutParams = it.itemView.layoutParams
            // Collapses the row, so a header that is bound while not eligible takes no space.
            layoutParams.height = 0
            it.itemView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val it = BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a7v, parent, false))
        it.itemView.findViewById<RecyclerView>(ViewId.bsf).apply {
            layoutManager = LinearLayoutManager(parent.context)
            adapter = compactAdapter
        }
        return it
    }
}
