package app.contribution7

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.StringUtils2

/** Binding helpers of the "my contents" list rows. */
object MyContentsPagedList {

    /**
     * Shows one stat of a work row in its cell: the count in compact form above its label. The
     * cell's first two TextViews hold them; an empty cell gets them on its first bind.
     */
    @JvmStatic
    fun bindStatItem(cell: View, count: Int, label: String) {
        val group = cell as ViewGroup
        while (group.childCount < 2) {
            group.addView(TextView(group.context))
        }
        (group.getChildAt(0) as TextView).text = StringUtils2.formatCompactCount(count.toLong())
        (group.getChildAt(1) as TextView).text = label
    }
}
