/*
 * Screen that lists the series of one content. onCreate reads content_id from the intent URI and
 * closes the screen when it is missing or not a number. Otherwise it observes
 * SeriesViewModel.seriesList and starts fetchSeries off the main thread. Each list that arrives
 * goes to SeriesListObserver, which puts it in a SeriesAdapter. The adapter binds one
 * SearchResultItem per row and opens the item's clickUrl on tap.
 */
package mobi.renvitec.module.basereader.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.toon.novel.ease.R

import belnotra.BasePageActivity

import app.fiction.model.SearchResponse.SearchResultItem
import app.novel.response.SeriesViewModel
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.reader5.ResultTextMapper
import app.util2.ImageLoader
import app.util2.StringUtils2
import handler.WorkerHelper

import mobi.renvitec.module.basereader.databinding.ActivityContentSeriesBinding
import mobi.renvitec.module.basereader.databinding.LayoutSeriesItemBinding

class ContentSeriesActivity : BasePageActivity() {
    lateinit var binding: ActivityContentSeriesBinding
    /**
     * This stays DEFAULT_ID until onCreate parses the intent; because 0 means "no content", a
     * content_id of 0 in the URI is handled like a missing one.
     */
    var contentId: Int = DEFAULT_ID

    override fun isDarkThemeSupport() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityContentSeriesBinding.inflate(
            LayoutInflater.from(this),
            null,
            false
        )
        val contentView = binding.root
        setContentView(contentView)

        val data = intent.data
        // getQueryParameter gives null when the parameter is absent, and toIntOrNull gives null
        // for text such as "abc"; both cases fall back to DEFAULT_ID.
        this.contentId = data?.getQueryParameter("content_id")?.toIntOrNull() ?: DEFAULT_ID
        if (this.contentId == DEFAULT_ID) {
            finish()
            // Returning right after finish means no view model, observer or fetch is set up for a
            // closing activity.
            return
        }
        this.findViewById<TextView>(R.id.bfw).setText(R.string.nq)


        // prepare data
        val viewModel = ViewModelProvider(this)[SeriesViewModel::class.java]
        // observe data
        viewModel.seriesList.observe(
            this,
            Observer(SeriesListObserver(this))
        )

        // This is assigned before the fetch is posted below, so the view model already holds the
        // id when fetchSeries runs.
        viewModel.contentId = this.contentId
        // Negative ids pass the DEFAULT_ID check but are never fetched, so the list stays empty.
        if (this.contentId > 0) {
            WorkerHelper.postSuspend { viewModel.fetchSeries() }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }


    /**
     * Keeps the row binding so that onBindViewHolder can reach each view without looking it up.
     */
    class SeriesViewHolder(view: View) : BaseViewHolder(view) {
        val binding = LayoutSeriesItemBinding.bind(view)
    }

    class SeriesAdapter : BaseListAdapter3<SearchResultItem, SeriesViewHolder>() {
        override fun onBindViewHolder(holder: SeriesViewHolder, i: Int) {
            val item: SearchResultItem = getItemData(i)
            // binding
            ImageLoader.loadAnimated(holder.binding.coverImageView, item.imageUrl, true)
            holder.binding.titleTextView.text = item.title
            // The item type is mapped to a string resource id, which setText(Int) then resolves.
            holder.binding.typeTextView.setText(ResultTextMapper.getResourceId(item.type))
            holder.binding.descriptionTextView.text = item.description
            holder.binding.watchCountTextView.text = StringUtils2.formatCompactCount(item.watchCount)
            holder.binding.episodeCountTextView.text = item.openEpisodesCount.toString()
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            holder.binding.root.setOnClickListener {
                app.nav.Router.openUrl(it.context, item.clickUrl)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): SeriesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LayoutSeriesItemBinding.bind(
                inflater.inflate(R.layout.a9y, null, false)
            )
            return SeriesViewHolder(binding.root)
        }
    }
}
