package post.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The audio post page's "more" sheet: one row for each menu action that the page handles (record
 * again, publish), labelled like the page's own record and publish buttons. A tap closes the sheet
 * and hands the item to [onItemClick].
 */
class AudioMoreSheetDialog(
    private val fragment: PostFragment,
    private val onItemClick: (MenuItem) -> Unit
) : BottomSheetDialogFragment() {

    enum class MenuItem { RECORD, PUBLISH }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val rowHeight = ScreenUtils.dpToPx(50f)
        val labels = listOf(
            MenuItem.RECORD to fragment.binding.recordButton.text,
            MenuItem.PUBLISH to fragment.binding.actionBar.rightButton.text
        )
        for ((item, label) in labels) {
            val itemView = TextView(context)
            itemView.text = label
            itemView.gravity = Gravity.CENTER
            itemView.setOnClickListener {
                dismiss()
                onItemClick(item)
            }
            root.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        return root
    }
}
