package app.click4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import api.writing.BannerList
import app.contribution3.ContributionViewModel
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import belnotra.BasePageActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import kotlin.jvm.internal.Ref.ObjectRef
import recycler.types.BaseTypeHolder
import renvitec.mobi.contribution.center.holder.ResumePauseObserver
import renvitec.mobi.renvitec_contribution.databinding.ContributionCenterLayoutGrowBinding
import ui.widget.CompanionViewManager

/**
 * The grow card of the contribution tab: one entry per icon of the contribution summary, each
 * opening its click url. The author certification entry (icon type 19) carries a bubble while the
 * page is resumed, see ResumePauseObserver.
 */
class GrowCardHolder(group: ViewGroup) : BaseTypeHolder<Any>(group, R.layout.contribution_center_layout_grow) {

    companion object {
        const val FLAG_NONE = 0

        /** Icon type of the author certification entry. */
        const val TYPE_CERTIFICATION = 19
    }

    class GrowCardData

    private val binding by lazy { ContributionCenterLayoutGrowBinding.bind(itemView) }

    /** Bubble over the certification entry when the author may apply for certification. */
    val hasCertificateBubble = CompanionViewManager<View>()

    /** Bubble over the certification entry when the author may not apply yet. */
    val goCertificateBubble = CompanionViewManager<View>()

    private var bubbleObserver: ResumePauseObserver? = null

    override fun bind(item: Any) {
        item as GrowCardData
        // The summary is observed once per holder, for as long as the activity lives.
        if (bubbleObserver != null) return
        val activity = context as BasePageActivity
        val viewModel = getViewModel(ContributionViewModel::class.java)
        viewModel.contributionSummary.observe(activity, Observer { data -> showEntries(activity, data) })
    }

    private fun showEntries(activity: BasePageActivity, data: ContributionSectionData) {
        val content = binding.contentLayout
        content.removeAllViews()
        val iconView = ObjectRef<View?>()
        val itemModel = ObjectRef<BannerList.BannerItem?>()
        data.header.data?.forEach { banner ->
            val entry = LayoutInflater.from(content.context)
                .inflate(R.layout.contribution_center_item_grow, content, false)
            entry.findViewById<SimpleDraweeView>(R.id.grow_icon).setImageURI(banner.iconImageUrl)
            entry.findViewById<TextView>(R.id.grow_title).text = banner.title
            entry.setDebouncedClickListener {
                UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, banner.clickUrl, null)
            }
            content.addView(entry)
            if (banner.type == TYPE_CERTIFICATION) {
                iconView.element = entry
                itemModel.element = banner
                hasCertificateBubble.companionView = bubbleView(banner)
                goCertificateBubble.companionView = bubbleView(banner)
            }
        }
        // A new summary replaces the previous observer, so the bubbles follow the latest entries.
        bubbleObserver?.let { activity.lifecycle.removeObserver(it) }
        bubbleObserver = ResumePauseObserver(iconView, data.banner, this, itemModel).also {
            activity.lifecycle.addObserver(it)
        }
    }

    private fun bubbleView(banner: BannerList.BannerItem): View {
        val bubble = LayoutInflater.from(itemView.context)
            .inflate(R.layout.contribution_certificate_bubble, null, false)
        bubble.findViewById<TextView>(R.id.bubble_text).text = banner.subTitle
        return bubble
    }
}
