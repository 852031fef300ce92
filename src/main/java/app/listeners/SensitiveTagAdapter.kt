/*
 * Builds one tag view per LabelCount for the sensitive-tip activity's flow layout, showing the
 * label text. While each view is created, it keeps the activity's selectedTags set in step with
 * that item's count.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.writing.LabelCount
import app.click2.BannerClickListener
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionSensitiveTipActivity
import mobi.renvitec.widget.layout.TagFlowLayout

@Suppress("UNUSED_PARAMETER", "unused", "RedundantSuppression")
class SensitiveTagAdapter(
    list: List<LabelCount>,
    private val activity: ContributionSensitiveTipActivity
) : TagFlowLayout.Adapter<LabelCount>(list) {

    override fun createTagView(position: Int, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.m7, null)
        val item = items[position]
        view.findViewById<TextView>(R.id.cp8).text = item.label
        // A count of 1 marks a preselected label: the view starts selected and the label joins
        // selectedTags. Any other count removes the label, so rebuilt views bring the set back in
        // line with the data.
        if (item.count == 1) {
            view.isSelected = true
            activity.selectedTags.add(item.label)
        } else {
            activity.selectedTags.remove(item.label)
        }
        view.setOnClickListener(BannerClickListener(view, activity, item, 1))
        return view
    }
}
