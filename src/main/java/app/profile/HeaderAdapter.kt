/*
 * Paging adapter that inflates one header layout per ImageTitleItem and fills in its icon, title,
 * formatted time and a "+count" label. onBindViewHolder looks up the required child views in a
 * fixed order. It stops at the first one that is absent and throws a NullPointerException naming
 * that view's resource. The ape image and the s5 LinearLayout are only checked to be present and
 * are never filled.
 */
package app.profile

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import mobi.renvitec.module.usercenter.models.ImageTitleModel.ImageTitleItem
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView

class HeaderAdapter : PagingDataAdapter<ImageTitleItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    class ViewHolder(val view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        /**
         * getItem gives null for placeholders, so those rows are skipped and keep their current
         * content.
         */
        val item = getItem(position) ?: return

        val rootView = viewHolder.view
        /**
         * missingId always holds the id of the lookup in progress, so if that lookup fails the
         * error names the view that is absent.
         */
        var missingId = R.id.s3
        val countTextView = ViewBindings.findChildViewById<MTypefaceTextView>(rootView, missingId)
        if (countTextView != null) {
            missingId = R.id.s5
            if (ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) != null) {
                missingId = R.id.ak5
                val iconImageView = ViewBindings.findChildViewById<MTSimpleDraweeView>(rootView, missingId)
                if (iconImageView != null) {
                    missingId = R.id.ape
                    if (ViewBindings.findChildViewById<MTSimpleDraweeView>(rootView, missingId) != null) {
                        missingId = R.id.cb0
                        val timeTextView = ViewBindings.findChildViewById<MTypefaceTextView>(rootView, missingId)
                        if (timeTextView != null) {
                            missingId = R.id.cbc
                            val titleTextView = ViewBindings.findChildViewById<MTypefaceTextView>(rootView, missingId)
                            if (titleTextView != null) {
                                // the layout root must be a ConstraintLayout
                                rootView as ConstraintLayout

                                iconImageView.setImageURI(item.imageUrl)

                                titleTextView.text = item.title

                                // The timestamp is multiplied by 1000, which treats it as seconds
                                // and passes milliseconds to the formatter, and it is shown as
                                // month-day hour:minute in the device's time zone.
                                timeTextView.text =
                                    DateFormat.format("MM-dd HH:mm", item.timestamp * 1000).toString()

                                // For example, a count of 5 is shown as "+5".
                                countTextView.text = "+${item.count}"
                                return
                            }
                        }
                    }
                }
            }
        }
        /**
         * This is reached only when one of the nested lookups returns null.
         */
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        val headerView = LayoutInflater.from(parent.context).inflate(R.layout.yk, parent, false)
        return ViewHolder(headerView)
    }
}
