/*
 * Binds a ReaderPageItem's image into a FictionDraweeView sized by the image's aspect ratio, and
 * on a debounced click opens a preview of the page's image list.
 */
package app.fiction.reader

import app.image.ImagePreview
import android.view.View
import android.view.ViewGroup
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.module.dalmeria.view.FictionDraweeView
import app.dialog4.setDebouncedClickListener
import recycler.types.BaseTypeHolder

class FictionImageViewHolder(group: ViewGroup) : BaseTypeHolder<Any?>(group, R.layout.rl) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun bind(item: Any?) {
        item as ReaderPageItem
        val image = item.image
        val impressionFm = findCachedView<View>(R.id.af2) as FictionDraweeView
        ImageLoader.load(impressionFm, image.url)
        impressionFm.index = getPosition()
        val layoutParams = impressionFm.layoutParams
        // Height goes back to wrap content on every bind, so a reused row is not left with an
        // earlier fixed height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        impressionFm.layoutParams = layoutParams
        impressionFm.setBackgroundResource(R.drawable.lz)

        // Both sides must be non-zero for the ratio to be defined; a 1080 by 720 image gives 1.5.
        if (image.width != 0 && image.height != 0) {
            impressionFm.aspectRatio = image.width / image.height.toFloat()
        }
        impressionFm.setDebouncedClickListener { v ->
            // Position of the clicked image among the page's tags: the first equal URL wins, and
            // -1 goes on when the URL is not among them.
            val index = item.tags.indexOfFirst { it.imageUrl == image.url }
            ImagePreview.show(v.context, item.tags, true, index, null)
        }
    }

}
