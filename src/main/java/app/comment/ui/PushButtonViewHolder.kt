/*
 * Shows a push-request button whose label reflects whether the user has already pushed and the
 * running push count. It reports a show event each time it is bound.
 */
package app.comment.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.config.ThemeConfig
import app.editor.FeedActionHandler
import app.reader.BaseReadViewModel
import app.social2.PushStatusResponse
import app.util2.AppHelper
import mobi.renvitec.common.event.EventReporter
import recycler.types.BaseTypeHolder

class PushButtonViewHolder(
    group: ViewGroup,
    val viewModel: BaseReadViewModel<*>,
    fictionReaderConfig: ThemeConfig
) : BaseTypeHolder<PushStatusResponse.PushStatus>(group, R.layout.a8z) {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun bind(item: PushStatusResponse.PushStatus) {
        EventReporter.reportCommonShow("催更按钮被展示", Bundle())
        val tvPush = itemView.findViewById<TextView>(R.id.bq0)

        updatePushButton(item)

        // The click handler gets the status item and this holder, so the label can be refreshed
        // through updatePushButton.
        tvPush.setOnClickListener(FeedActionHandler(item, this, 9))
    }

    /**
     * The label is one of two strings chosen by isPushed, then a space and the count. For example,
     * not pushed with a count of 12 gives the bgh string followed by " 12".
     */
    fun updatePushButton(pushStatus: PushStatusResponse.PushStatus) {
        itemView.findViewById<TextView>(R.id.bq0).text = (if (pushStatus.isPushed) {
            AppHelper.getString3(R.string.bgi)
        } else {
            AppHelper.getString3(R.string.bgh)
        }) + ' ' + pushStatus.pushCount
    }
}
