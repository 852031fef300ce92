/*
 * Shows LoginChannel items in one of two layouts chosen by layoutType. A value of 1 inflates a0v
 * and separates items with a bottom gap; any other value inflates a0u with an end gap. Each bind
 * sets the background, icon and title from the item and a click that goes to onUnlockClick. That
 * method checks the activity's LoginVM before calling item.login().
 */
package app.episode.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import belnotra.getVM
import com.toon.novel.ease.R
import app.login3.LoginChannel
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.passport.vm.LoginVM
import app.ui.popup.ToastCompat
import app.util2.ScreenUtils
import app.dialog4.setDebouncedClickListener

class EpisodeListAdapter(var layoutType: Int) :
    BaseListAdapter3<LoginChannel, EpisodeListAdapter.EpisodeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // layoutType is read when a holder is created, so changing it later only affects new
        // holders.
        val view = if (layoutType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.a0v, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.a0u, parent, false)
        }
        return EpisodeViewHolder(layoutType, parent, view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val viewHolder = holder
        val item: LoginChannel = dataList[position]
        // type is the layoutType captured when this holder was created.
        if (viewHolder.type == 1) {
            (viewHolder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // Every item except the last gets a 20 dp gap, converted to pixels with the
                // holder's context. The explicit 0 is needed because recycled item views keep the
                // margin from an earlier position.
                bottomMargin = if (position != dataList.size - 1)
                    ScreenUtils.dpToPxWithContext(viewHolder.context2, 20f) else 0
            }
            viewHolder.itemView.setBackgroundResource(item.getDisabledIconRes())
            viewHolder.findView<ImageView>(R.id.ro).setImageResource(item.getSelectedIconRes())
            viewHolder.findView<TextView>(R.id.rr).setText(item.getTitle())
            // Layout 1 uses a debounced click; the other layout, below, uses a plain listener.
            viewHolder.itemView.setDebouncedClickListener {
                viewHolder.onUnlockClick(item)
            }
        } else {
            (viewHolder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // Same rule as the bottom margin above, applied at the end side.
                marginEnd = if (position != dataList.size - 1)
                    ScreenUtils.dpToPxWithContext(viewHolder.context2, 20f) else 0
            }
            viewHolder.itemView.setBackgroundResource(item.getIconRes())
            viewHolder.findView<ImageView>(R.id.ro).setImageResource(item.getSelectedIconRes())
            viewHolder.findView<TextView>(R.id.rr).setText(item.getTitle())
            viewHolder.itemView.setOnClickListener { viewHolder.onUnlockClick(item) }
        }
    }

    inner class EpisodeViewHolder(
        var type: Int,
        parent: ViewGroup,
        itemView: View,
    ) : BaseViewHolder(itemView) {

        fun onUnlockClick(item: LoginChannel) {
            // If the context is not a ComponentActivity, or no LoginVM comes back, the click does
            // nothing.
            val activity = this.context2 as? ComponentActivity
            activity?.getVM(LoginVM::class.java)
                ?.let { loginVM ->
                    if (loginVM.needsLoginPrompt) {
                        item.login()
                    } else {
                        ToastCompat.showShortRes(R.string.ajv)
                    }
                }
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
