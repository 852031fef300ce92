/*
 * Binds a series row of up to three entries. Each entry comes from a ViewStub that is inflated
 * once per holder view and then kept in that view's tags, along with the row's binding. bindItem
 * must store the holder's view in itemView before anything reads binding, contentItems or
 * NUMBER_OF_STUBS, since all of them go through it. Lists longer than the stub count show a more
 * hint that opens the series page for position. Slots past the list length are hidden together
 * with their dividers.
 */
package app.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.LayoutSeriesInDetailPageBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import app.reader5.ResultTextMapper
import app.util2.AppHelper
import app.util2.ImageLoader
import app.dialog4.setVisible

class SeriesAdapter(val position: Int) :
    SingleItemAdapter<ActionWithIndex>(R.layout.a9x) {

    /**
     * Holds the view of the holder bound last. The getters below read it, so they are valid only
     * after bindItem has set it.
     */
    lateinit var itemView: View

    /**
     * Kept on each holder's view, so that a new holder for the row gets its own binding.
     */
    val binding: LayoutSeriesInDetailPageBinding
        get() = itemView.getTag(R.layout.a9x) as LayoutSeriesInDetailPageBinding?
            ?: LayoutSeriesInDetailPageBinding.bind(itemView).also { itemView.setTag(R.layout.a9x, it) }

    private val lazyThings
        get() = arrayOf(binding.contentItem1, binding.contentItem2, binding.contentItem3)

    /**
     * Computed once, on the first read inside bindItem, from the three stubs, so it is 3.
     */
    val NUMBER_OF_STUBS: Int by lazy { lazyThings.size }

    /**
     * Index j holds the divider paired with entry j. The first entry has none, hence the null.
     */
    private val contentViews: Array<View?>
        get() = arrayOf(null, binding.divider1, binding.divider2)

    // views inflated from the stubs of the current holder's view, filled on first use
    private val contentItems: Array<View?>
        get() = itemView.getTag(R.layout.series_in_detail_page_item) as Array<View?>?
            ?: arrayOfNulls<View>(NUMBER_OF_STUBS).also { itemView.setTag(R.layout.series_in_detail_page_item, it) }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: ActionWithIndex) {

        holder.itemView.also { this.itemView = it }

        val gridLayout: LinearLayout = binding.root

        gridLayout.visibility = View.VISIBLE
        binding.root.layoutParams?.let {
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.titleView.applyTextColorStyle()

        val list = data.action.data

        // When the list is null, neither the entries nor the more hint are touched, so they keep
        // the state of the previous bind.
        if (list != null) {
            var size = list.size

            // Example: with five entries, size is cut to 3 and the more hint appears. With two,
            // the hint is hidden and its click listener cleared, so a recycled row keeps no old
            // listener.
            if (size > NUMBER_OF_STUBS) {
                setVisible(true,binding.moreHint,binding.moreIcon)
                size = NUMBER_OF_STUBS
                binding.moreLayout.setOnClickListener {
                    itemView.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/series/$position"))
                    )
                }
            } else {
                setVisible(false,binding.moreHint,binding.moreIcon)
                binding.moreLayout.setOnClickListener(null)
            }
            for (j in 0 until size) {
                val real = list[j]
                var item = contentItems[j]

                // A ViewStub can be inflated only once, so the inflated view is cached in the tag
                // array and reused on later binds.
                if (item == null) {
                    item = lazyThings[j].inflate()
                    contentItems[j] = item
                }

                // layoutId always names the child being looked up. If any of the five lookups
                // fails, the code falls through to the throw, which reports that id's resource
                // name.
                var layoutId = R.id.au2
                val image = ViewFinder.findChildViewById(item, R.id.au2) as SimpleDraweeView?
                if (image != null) {
                    layoutId = R.id.clj
                    if ((ViewFinder.findChildViewById(item, R.id.clj) as ThemeTextView?) != null) {
                        layoutId = R.id.coo
                        val num = ViewFinder.findChildViewById(item, R.id.coo) as ThemeTextView?
                        if (num != null) {
                            layoutId = R.id.cpc
                            val title = ViewFinder.findChildViewById(item, R.id.cpc) as ThemeTextView?
                            if (title != null) {
                                layoutId = R.id.cpy
                                val tag = ViewFinder.findChildViewById(item, R.id.cpy) as MTypefaceTextView?
                                if (tag != null) {
                                    val layout = item as LinearLayout
                                    ImageLoader.loadAnimated(image, real.imageUrl, true)
                                    tag.setText(ResultTextMapper.getResourceId(real.type))
                                    title.text = real.title
                                    num.text = String.format(
                                        AppHelper.getString3(R.string.y1),
                                        real.openEpisodesCount
                                    )
                                    layout.setOnClickListener { view ->
                                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(real.clickUrl)))
                                    }

                                    // The entry and its divider are shown again, because a bind
                                    // with a shorter list may have hidden them. continue skips the
                                    // throw below.
                                    item.visibility = View.VISIBLE
                                    contentViews[j]?.apply {
                                        visibility = View.VISIBLE
                                    }
                                    continue
                                }
                            }
                        }
                    }
                }

                val resName = item.resources.getResourceName(layoutId)
                throw NullPointerException("Missing required view with ID: $resName")
            }
            // Example: with two entries, the item and the divider at index 2 are set to GONE.
            // Slots that were never inflated stay null and are skipped.
            for (k in size until NUMBER_OF_STUBS) {
                contentItems[k]?.visibility = View.GONE
                contentViews[k]?.visibility = View.GONE
            }
        }

        // The gap view is shown only when the row's index is 2, whatever the list holds.
        binding.gapView.also { it.visibility = if (data.index == 2) View.VISIBLE else View.GONE }
    }
}
