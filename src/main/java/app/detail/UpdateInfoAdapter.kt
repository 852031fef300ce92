package app.detail

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.LanguageManager
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

/**
 * 作品更新信息与简介的适配器
 */
class UpdateInfoAdapter : SingleItemAdapter<UpdateInfo>(R.layout.nm) {

    override fun bindItem(holder: RecyclerView.ViewHolder, data: UpdateInfo) {
        val itemView = holder.itemView
        //更新时间
        val updateTipText:TextView = itemView.findViewById(R.id.a63)
        val centerTextView = itemView.findViewById<TextView>(R.id.a1n)
        // Shown again on each bind because the empty-days branch can hide it on a recycled row.
        updateTipText.visibility = View.VISIBLE
        // With no update days, finished works show a6m; otherwise updateStatus 1 shows z1, and any
        // other status hides the line.
        if (data.updateDays.isEmpty()) {
            if (data.isFinished)
                updateTipText.setText(R.string.a6m)
            else if (data.updateStatus == 1)
                updateTipText.setText(R.string.z1)
            else
                updateTipText.visibility = View.GONE

        } else if (data.updateDays.size == 7) {
            updateTipText.setText(R.string.yz)
        } else {
            val updateDayListStr: Array<String?> =
                arrayOfNulls(data.updateDays.size)
            val resources:Resources = itemView.context.resources
            // Day numbers 1 to 7 map to the strings ys to yy in order; any other number leaves its
            // entry null.
            for (i in data.updateDays.indices) {
                when (data.updateDays[i]) {
                    1 -> updateDayListStr[i] = resources.getString(R.string.ys)
                    2 -> updateDayListStr[i] = resources.getString(R.string.yt)
                    3 -> updateDayListStr[i] = resources.getString(R.string.yu)
                    4 -> updateDayListStr[i] = resources.getString(R.string.yv)
                    5 -> updateDayListStr[i] = resources.getString(R.string.yw)
                    6 -> updateDayListStr[i] = resources.getString(R.string.yx)
                    7 -> updateDayListStr[i] = resources.getString(R.string.yy)
                }
            }

            // E.g. updateDays [1, 3] joins the ys and yu strings with z2 plus a space; in Arabic
            // the order is reversed first, giving yu then ys.
            var updateDayText = TextUtils.join(
                resources.getString(R.string.z2) + " ",
                if (LanguageManager.isArabicCurrent()) updateDayListStr.reversed() else updateDayListStr.asList()
            )
            // z0 serves as the format pattern, with the joined days as its one argument.
            updateDayText = resources.getString(R.string.z0).format(updateDayText)

            updateTipText.text = updateDayText
        }

        val sensitiveLayout: View = itemView.findViewById(R.id.c1t)
        // The sensitive-content layout is hidden on every bind by this adapter.
        sensitiveLayout.visibility = View.GONE

        val expandArrow:ImageView = itemView.findViewById(R.id.adm)
        val summaryAndDetailContainer:ThemeTextView = itemView.findViewById(R.id.a54)
        // Reset on each bind, so a row whose line limit changed earlier starts clamped to three
        // lines again.
        summaryAndDetailContainer.maxLines = 3
        summaryAndDetailContainer.text = data.description
        summaryAndDetailContainer.postOnAnimation {
            // A summary that fits in three lines is already shown whole: no expand arrow, and the
            // copyright line as in the expanded state.
            val layout = summaryAndDetailContainer.layout
            // A null or empty layout counts as not cut, which hides the arrow.
            val cut = layout != null && layout.lineCount > 0 &&
                (layout.lineCount > 3 || layout.getEllipsisCount(layout.lineCount - 1) > 0)
            itemView.findViewById<View>(R.id.adm).visibility = if (cut) View.VISIBLE else View.GONE
            if (!cut) centerTextView.visibility = if (data.copyrightType == 1) View.VISIBLE else View.GONE
        }

        val infoRoot:View = itemView.findViewById(R.id.a4z)
        infoRoot.visibility = View.VISIBLE
        infoRoot.setOnClickListener(
            ItemClickHandler(
            summaryAndDetailContainer,
            data,
            centerTextView,
            expandArrow,
            itemView))
    }
}
