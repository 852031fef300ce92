/*
 * Wraps another SuggestionHolder's view in a styled container inflated from this holder's own
 * layout. Each bind first binds the wrapped holder. Only while the container is still empty does
 * it style the container by containerStyle and add the wrapped item view; later binds just rebind
 * the wrapped holder.
 */
package app.home.suggestion

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import home.SuggestionItem
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

internal class NestedItemViewHolder(group: ViewGroup, private var wrappedHolder: SuggestionHolder) :
    SuggestionHolder(
        LayoutInflater.from(wrappedHolder.context2).inflate(
            R.layout.a5b,
            group,
            false
        )
    ) {
    override fun bind(item: SuggestionItem?) {
        wrappedHolder.bind(item)

        val wrapperLayout = itemView.findViewById<ViewGroup>(R.id.bvb)
        // The empty check makes styling and addView run once; adding the same itemView again would
        // fail, since it would already have a parent.
        if (wrapperLayout.childCount <= 0) {
            wrapperLayout.removeAllViews()
            // Styles other than 1, 2 and 3, or a null item, leave the container unstyled but still
            // wrap the view.
            when(item?.containerStyle) {
                1 -> {
                    (wrappedHolder as? LatestUpdateHolder)?.findTextView(R.id.titleTextView)?.let {
                        if (it is ThemeTextView) it else null
                    }?.also {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        it.applyTextColorStyle()
                    }
                    wrapperLayout.setBackgroundResource(R.drawable.aqh)
                }
                2 -> {
                    wrapperLayout.setBackgroundResource(R.drawable.ap9)
                    // Full-width, wrap-content params with 16dp side margins; style 2 also adds a
                    // 12dp bottom margin, while style 3 does not.
                    wrapperLayout.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                        this.setMarginEnd(DeviceInfo2.dp2pxCached(16))
                        this.setMarginStart(DeviceInfo2.dp2pxCached(16))
                        this.bottomMargin = DeviceInfo2.dp2pxCached(12)
                    }
                }
                3 -> {
                    wrapperLayout.setBackgroundResource(R.drawable.aq7)
                    wrapperLayout.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                        this.setMarginEnd(DeviceInfo2.dp2pxCached(16))
                        this.setMarginStart(DeviceInfo2.dp2pxCached(16))
                    }
                }
            }

            // Add wrapped view as child
            wrapperLayout.addView(wrappedHolder.itemView)
        }
    }
}
