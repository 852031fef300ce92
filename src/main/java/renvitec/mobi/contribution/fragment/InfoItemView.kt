/*
 * A FrameLayout row whose R.id.are text shows the given info, or hintTxt in a separate hint color
 * when info is null or empty.
 */
package renvitec.mobi.contribution.fragment

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class InfoItemView protected constructor() : FrameLayout(null) {

    fun setInfoText(info: String?) {
        val tv = findViewById<TextView>(R.id.are)
        if (info.isNullOrEmpty()) {
            tv.text = hintTxt
            tv.setTextColor(ContextCompat.getColor(context, R.color.oz))
        } else {
            tv.text = info
            tv.setTextColor(ContextCompat.getColor(context, R.color.op))
        }
    }

    /**
     * Read on each empty setInfoText call, so it must be set before that call.
     */
    var hintTxt: String? = null
}
