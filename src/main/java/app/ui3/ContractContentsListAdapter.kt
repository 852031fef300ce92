package app.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import api.writing.ActivityBookList
import api.writing.ActivityBookList.BookItem
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import com.applovin.impl.mediation.debugger.ui.testmode.d_2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class ContractContentsListAdapter : RemotePagingAdapter<BookItem, ContractContentsListAdapter.ContractContentViewHolder>(
    R.layout.yz,
    ContractContentViewHolder::class.java
) {

    init {
        // This is the same endpoint as MyContentsListAdapter, narrowed by contract_type 1.
        apiUrl = "/api/contribution/myContents"
        putParam("limit", "20")
        putParam("contract_type", "1")
        putParam("user_id", UserManager.getUserId().toString())
        modelClass = ActivityBookList::class.java
    }

    class ContractContentViewHolder(view: View) : ModelViewHolder<BookItem>(view) {

        var contentImage: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.awo)!!
        var titleView: ThemeTextView = view.findViewById<ThemeTextView>(R.id.czf)!!
        /**
         * The b42 and b4l containers reuse the child ids cww and cwx. Each lookup goes through its
         * container, because a direct findViewById would return whichever match comes first.
         */
        var updateDaysView: TextView = view.findViewById<View>(R.id.b42)!!.findViewById<TextView>(R.id.cww)!!
        var contractTypeView: TextView = view.findViewById<View>(R.id.b42)!!.findViewById<TextView>(R.id.cwx)!!
        var otherView: TextView = view.findViewById<View>(R.id.b4l)!!.findViewById<TextView>(R.id.cwx)!!
        var updateWordCountView: ThemeTextView =
            view.findViewById<View>(R.id.b4l)!!.findViewById(R.id.cww)
        var typeLabel: ImageView = view.findViewById<ImageView>(R.id.ze)!!
        override fun bind(model: BookItem?, position: Int) {
            model?.run {
                imageUrl?.let { contentImage.setImageURI(it) }
                titleView.text = title
                updateDaysView.text = updateDays.toString()
                updateWordCountView.text = updateWordCount.toString()
                // The label is set only for a positive type, and the label is hidden otherwise, so
                // a recycled row never keeps a stale label.
                if (type > 0) {
                    app.fiction.reader.AppUtils.iconResForType(type).let { iconRes -> if (iconRes == -1) typeLabel.setImageDrawable(null) else typeLabel.setImageResource(iconRes) }
                }
                typeLabel.visibility = if (type > 0) View.VISIBLE else View.GONE
            }
            // These labels are fixed strings and are set even when model is null.
            contractTypeView.text = contractTypeView.context.getString(R.string.to)
            otherView.text = otherView.context.getString(R.string.tq)

            // This is attached outside run, so it is also set for a null model.
            contentImage.setDebouncedClickListener(d_2(model, 8))
        }

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }

    }
}
