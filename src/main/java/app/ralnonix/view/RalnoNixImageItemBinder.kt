/*
 * Creates and binds RecyclerView rows that show a RalnoNixImage with Fresco, a page number and a
 * retry view. createViewHolder inflates the row and pads its bottom from the view model.
 * bindViewHolder looks up the item's position in the TypesAdapter and passes it to the log, the
 * retry listener and the ImageLoadListener. Those listeners also get this binder, and
 * notifyItemChanged sends any change back to the same adapter. A failed item takes a shorter path
 * with no index lookup and no listener.
 */
package app.ralnonix.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.content2.RalnoNixImage
import com.facebook.drawee.drawable.ProgressBarDrawable
import app.ralnonix.RalnoNixViewModel
import app.quality.ViewInflater
import app.util2.ScreenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import recycler.types.TypesAdapter
import recycler.types.ViewHolderFactory

/**
 * Binds RalnoNixImage rows. Every bind builds a new Fresco controller and hierarchy, unless the
 * same item is already bound with the same height tag.
 */
class RalnoNixImageItemBinder(
    private val listener: TypesAdapter,
    internal val viewModel: RalnoNixViewModel,
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {

    val tag = "H5ReaderImageItemBinder"

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val parent1 = parent
        val attachToRoot = false
        val view =
            ViewInflater.inflate(parent1, "parent", R.layout.xl, parent, attachToRoot)
        // The image divider (baseInfo.index, from toon_image_divider) is in dp. With zero or a negative value, the inflated layout's padding is
        // left as it is.
        val marginBottom = viewModel.baseInfo.index
        if (marginBottom > 0) {
            view.setPadding(0, 0, 0, ScreenUtils.dpToPx(marginBottom))
        }
        return BinderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as BinderViewHolder
        item as RalnoNixImage
        // The skip needs both equal data and a tag equal to the height as text; for example,
        // height 800 matches only the tag "800".
        if (holder.data == item && holder.tag == item.height.toString()) {
            NotChangeLog(item)
            return
        }
        // Stored before any loading so that a later bind of the same item can reach the early
        // return above.
        holder.data = item
        val itemView = holder.itemView
        val imageUrl = item.url
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.aq1)
        val errImage = itemView.findViewById<View>(R.id.bgf)
        val imageIndexTextView = itemView.findViewById<TextView>(R.id.aq0)
        val ratio = item.ratio
        // With a ratio, the height is set to wrap content, so the width and ratio decide the
        // height; with null, the layout's height is kept.
        if (ratio != null) {
            imageView.setAspectRatio(ratio)
            val layoutParams = imageView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // A failed item hides both the retry view and the number, and loads its URL with
        // setImageURI, without the load listener or progress hierarchy.
        if (item.failed) {
            errImage.visibility = View.GONE
            imageIndexTextView.visibility = View.GONE
            imageView.setImageURI(imageUrl)
            return
        }

        val imageIndex = listener.indexOfItem(ItemMatchPredicate(item))
        UpdateLog(imageIndex, item)
        errImage.setOnClickListener(RetryClickListener(imageIndex, holder, this, imageUrl))
        errImage.visibility = View.GONE
        imageIndexTextView.visibility = View.VISIBLE
        // sequence counts from zero, so sequence 0 is shown as 1.
        imageIndexTextView.text = (item.sequence + 1).toString()
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(imageUrl)
            .setOldController(imageView.controller)
            .setControllerListener(
                ImageLoadListener(
                    holder,
                    item,
                    imageIndexTextView,
                    this,
                    imageView,
                    imageIndex,
                    imageUrl,
                    errImage
                )
            )
            .build()
        imageView.controller = controller
        // Set after the controller and shows a progress bar while the image loads.
        imageView.hierarchy =
            GenericDraweeHierarchyBuilder.newInstance(holder.context.resources)
                .setProgressBarImage(ProgressBarDrawable())
                .build()

    }


    /** Tells the adapter that the item at [index] changed, e.g. once its image size is known. */
    fun notifyItemChanged(index: Int) {
        listener.notifyItemChanged(index)
    }
}
