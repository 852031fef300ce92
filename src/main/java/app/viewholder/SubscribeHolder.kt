/*
 * Holds the subscribe row's description, price, subscribe button and loading views, and switches
 * the row between a loading state and a priced state. updateState hides the subscribe container,
 * toggles the loading view, sets the price text, then attaches a click dispatcher to the price
 * view that carries the confirm listener.
 */
package app.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click2.DispatchClickListener
import app.core.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class SubscribeHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_subscribe, parent, false)) {
    val description: TextView = itemView.findViewById<TextView>(R.id.tv_description)!!
    val price: TextView = itemView.findViewById<TextView>(R.id.tv_price)!!
    val subscribeContainer: View = itemView.findViewById<View>(R.id.fl_subscribe_now)!!
    val subscribeIcon: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_subscribe_now)!!
    val loadingView = itemView.findViewById<View>(R.id.loading_view)!!

    companion object {
        const val ITEM_TYPE = 0
    }

    /**
     * Call on every bind: while loading the price is blanked, otherwise its text depends on
     * whether the price view is an MTypefaceTextView.
     */
    fun updateState(showLoading: Boolean, confirmListener: OnConfirmListener) {
        subscribeContainer.visibility = View.GONE
        loadingView.visibility = if (showLoading) View.VISIBLE else View.GONE
        if (showLoading) {
            price.text = ""
        } else {
            price.setText(R.string.subscribe_price)
            val typefaceTextView = price
            // Only the typeface-aware view can render this text; plain views get the fallback
            if (typefaceTextView is MTypefaceTextView) {
                (typefaceTextView as MTypefaceTextView).setIconTypeface()
                (typefaceTextView as MTypefaceTextView).setText(R.string.subscribe_price)
            } else {
                typefaceTextView.setText(R.string.subscribe_price_fallback)
            }
        }
        // The listener is replaced on each call, so the latest confirmListener wins; 14 is passed
        // to DispatchClickListener as is.
        price.setOnClickListener(DispatchClickListener(this, confirmListener, 14))
    }

    interface OnConfirmListener {
        fun onConfirm(icon: String, description: String)
    }
}
