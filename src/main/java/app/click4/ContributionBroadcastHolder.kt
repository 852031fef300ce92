/*
 * Fills the author card from the view model's author info and shows either a filled profile or an
 * empty placeholder. bind registers one observer on the activity. Each emission either fills the
 * name, medals, avatar, a quote and a write-room entry, or inflates the placeholder and hides the
 * avatar. The quote is loaded through a callback, so its text and background are set separately
 * from the rest of the card.
 */
package app.click4

import android.view.View
import android.view.ViewStub
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import belnotra.BasePageActivity
import app.content4.QuoteRepository
import app.contribution3.ContributionViewModel
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import app.settings2.MenuClickListener
import app.util2.AppHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout
import mobi.renvitec.widget.view.NTUserHeaderView
import recycler.types.BaseTypeHolder

class ContributionBroadcastHolder(group: ViewGroup) : BaseTypeHolder<Any>(group, R.layout.l8) {

    companion object {
        const val defaultType = 0
    }

    class ContributionBroadcastData

    /**
     * Set on the first bind and never cleared, so later binds of this holder return before
     * observing again.
     */
    private var observing = false
    /**
     * The placeholder inflated from the stub; it stays null until the first emission without data.
     */
    private var emptyView: View? = null

    override fun bind(any: Any) {
        any as ContributionBroadcastData
        val viewModel = getViewModel(ContributionViewModel::class.java)
        // The context must be a BasePageActivity for this cast. The observer is registered once
        // per holder.
        if (observing) return
        observing = true
        viewModel.authorInfoLive.observe(context as BasePageActivity, Observer {
            it?.data?.let { userInfo ->
                itemView.findViewById<View>(R.id.auj).isVisible = true
                // Hides a placeholder left from an earlier empty emission.
                emptyView?.isVisible = false
                itemView.findViewById<TextView>(R.id.cm2).text = userInfo.authorName
                itemView.findViewById<MedalsLayout>(R.id.bap).setMedals(userInfo.medals)
                itemView.findViewById<NTUserHeaderView>(R.id.auj).apply {
                    setHeaderPath(userInfo.imageUrl, userInfo.avatarBoxUrl)
                }

                QuoteRepository.load(7) { item ->
                    item?.let { quote ->
                        quote.backgroundUrl?.let { url -> itemView.findViewById<SimpleDraweeView>(R.id.ix).setImageURI(url)}
                    }
                    // The quote text is hidden when the quote is null or its content is empty; the
                    // background only changes when a URL is present.
                    itemView.findViewById<TextView>(R.id.iy).apply {
                        text = item?.content
                        isVisible = !item?.content.isNullOrEmpty()
                    }
                }

                itemView.setDebouncedClickListener(MenuClickListener.userIdShareClick)
                val writeRoom = userInfo.writeRoom
                if (writeRoom != null) {
                    // The image becomes visible only when there is a URL, but the click handler
                    // that opens clickUrl is attached whenever writeRoom is present.
                    writeRoom.imageUrl?.let { it1 ->
                        itemView.findViewById<View>(R.id.aw_).apply {
                            isVisible = true
                            itemView.findViewById<SimpleDraweeView>(R.id.aw_).setImageURI(it1)
                        }
                    }
                    itemView.findViewById<SimpleDraweeView>(R.id.aw_).setOnClickListener { view ->
                        UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, writeRoom.clickUrl, null)
                    }
                }
            } ?: run {
                // After inflation the stub normally leaves the layout, so on later empty emissions
                // this chain yields null and the stored emptyView is shown again.
                itemView.findViewById<ViewStub>(R.id.bhk)?.inflate()?.also { v -> emptyView = v }?.findViewById<TextView>(R.id.ca0)?.apply {
                    text = AppHelper.getString(R.string.ayu)
                }
                emptyView?.isVisible = true
                itemView.findViewById<View>(R.id.auj).isVisible = false
            }
        })
    }
}
