/*
 * Binds an audio work to the detailed list row: a cached cover image, the title, the joined tags,
 * the description, the statistics panel and the grade badge. A tap builds a URL from string
 * resources and opens it through UrlHandlerRouter. Views are looked up again on each bind.
 */
package app.workcard

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.fiction.reader.AppUtils
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.model2.AudioContentListResponse
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.audiorecord.view.AudioWorkDetailDataPanel
import recycler.types.BaseTypeHolder

class WorkDetailViewHolder(parent: ViewGroup) : BaseTypeHolder<Any>(parent, R.layout.item_work_detail) {
    override fun bind(o: Any) {
        // The cast relies on WorkListAdapter passing only PagedItem values here.
        val item = o as AudioContentListResponse.PagedItem
        itemView.findViewById<MTSimpleDraweeView>(R.id.iv_cover).let {
            ImageLoader.loadCached(it, item.imageUrl)
        }
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // Tags A and B show as "A / B", and null tags leave the text null.
        itemView.findViewById<TextView>(R.id.tv_tags).text =
            item.tags?.joinToString(" / ")
        itemView.findViewById<TextView>(R.id.tv_description).text = item.description
        itemView.findViewById<AudioWorkDetailDataPanel>(R.id.data_panel).dataStates = item.statisticData
        val tipTxt = itemView.findViewById<TextView>(R.id.tv_badge)
        AppUtils.INSTANCE.bindLabel(tipTxt, item.gradeSubscript)
        // Replaced on each bind, so a recycled row opens the item bound now.
        // Opens the audio work's detail page, which reads the audioId parameter.
        itemView.setOnClickListener {
            val urlBuilder = UrlBuilder(it.context)
            urlBuilder.setHostFromResource(R.string.bgu)
            urlBuilder.setPathFromResource(R.string.bmt)
            urlBuilder.params = Bundle().apply { putInt("audioId", item.audioId) }
            // No callback is passed, so the result of opening the page is not observed.
            UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, urlBuilder.build(), null)
        }
    }
}
