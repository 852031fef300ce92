package app.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cartoon.viewbinder.BannerAdAndCommentViewHolder
import app.fiction.TitleItem

class NovelBannerAdAndCommentHolder(parent: ViewGroup) :
    BaseNovelHolder<TitleItem>(FrameLayout(parent.context).also {
        it.layoutParams = ViewGroup.LayoutParams(-1, -1)
    }) {
    var adView: View? = null
    val tag = "NovelBannerAdAndCommentVH"
    // Runs only on first access. It builds the banner holder with the config and presenter current
    // at that moment and adds its view once.
    internal val adViewProvider = lazy {
        val container = itemView as ViewGroup
        val host = BannerAdAndCommentViewHolder(container, config, presenter, true)
        container.addView(host.itemView)
        host
    }

    override fun onVisible() {
        // Log message only; nothing is written out.
        val message = { "onVisible" }
    }
}
