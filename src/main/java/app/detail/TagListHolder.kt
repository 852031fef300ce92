/*
 * Rebuilds the detail page's tag row on each bind. Activity tags are inflated from a layout and
 * added first, then plain tags are built as styled TextViews, all in one LinearLayout. Each tag
 * opens its click URL through Router when tapped.
 */
package app.detail

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.nav.Router
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import app.dialog4.setDebouncedClickListener

class TagListHolder(val type: Int) : SingleItemAdapter<DetailTagData>(R.layout.nr) {
    override fun bindItem(holder: RecyclerView.ViewHolder, data: DetailTagData) {
        val bindingItem = data
        with(holder.itemView) {
            val tagList: LinearLayout = findViewById(R.id.azk)
            // Views are recreated on every bind, so clearing first keeps rebinding from
            // duplicating tags.
            tagList.removeAllViews()

            // bind activity tag list
            val activityTags = bindingItem.activityTags
            if (activityTags != null) {
                for (index in 0 until activityTags.size) {
                    // Inflated with no parent, so its layout params are set by hand below.
                    val tagView = LayoutInflater.from(context).inflate(R.layout.nc, null)

                    val tagLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Activity tags always use the smaller end margin, even the last one.
                    tagLayoutParams.marginEnd = DeviceInfo2.getCachedInt(8)
                    tagView.setPadding(ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f))
                    tagView.layoutParams = tagLayoutParams
                    // The debounced listener reads the tag by the captured index when clicked.
                    tagView.setDebouncedClickListener {
                        val activityTag = activityTags[index]
                        // Tags without a click URL do not navigate.
                        if (activityTag.clickUrl != null)
                            Router.openUrl(context, activityTag.clickUrl)
                    }

                    val tagText = tagView.findViewById<TextView>(R.id.cp1)
                    tagText.text = activityTags[index].name
                    // The size is in dip, so it does not follow the system font scale.
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)

                    tagList.addView(tagView)
                }
            }

            val tags = bindingItem.tags
            if (tags != null) {
                for (index in 0 until tags.size) {
                    // Only the last plain tag gets the wider end margin: with three tags, index 2
                    // uses getCachedInt(24) and indexes 0 and 1 use getCachedInt(8).
                    val isLastTag = index == tags.size - 1
                    val tagView = TextView(context)
                    // The theme is read at bind time, so a theme change shows only after the next
                    // bind.
                    tagView.setBackgroundResource(
                        if (ThemeManager.isDarkMode()) {
                            R.drawable.atp
                        } else {
                            R.drawable.atr
                        }
                    )
                    tagView.setTextColor(context.resources.getColor(R.color.`is`))
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                    tagView.setPadding(ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(6f))
                    tagView.typeface = FontManager.getRobotoRegular(context)
                    tagView.gravity = Gravity.CENTER
                    val tagLayoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val marginEnd = if (isLastTag) DeviceInfo2.getCachedInt(24) else DeviceInfo2.getCachedInt(8)
                    tagLayoutParams.marginEnd = marginEnd
                    tagView.layoutParams = tagLayoutParams
                    // types 2 and 4 show the tag with a leading #
                    val tag = if (bindingItem.type != 2 && bindingItem.type != 4) {
                        tags[index].name
                    } else {
                        "#" + tags[index].name
                    }
                    tagView.text = tag

                    tagList.addView(tagView)
                    // Unlike the activity tags, this listener is not debounced, and it navigates
                    // only when the context is a FragmentActivity.
                    tagView.setOnClickListener {
                        val clickedTag = tags[index]
                        if (context is FragmentActivity) {
                            Router.openUrl(context, clickedTag.clickUrl)
                        }
                    }
                }
            }
        }
    }
}
