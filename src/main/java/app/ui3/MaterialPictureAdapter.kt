/*
 * Shows a paged grid of images, each loaded through Fresco into a square cell a quarter of the
 * screen wide. Items are matched by id when the list updates. Each load gets a PictureLoadListener
 * holding the cell's holder, which shows the gif mark only for animated results. Taps on the
 * select mark and on the rest of the cell go to separate listener methods.
 */
package app.ui3

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.layout.ParentAction
import app.contribution.ImageListResponse
import app.core.ViewUtils
import app.dialog4.postToParent
import androidx.paging.PagingDataAdapter
import app.util2.ScreenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class MaterialPictureAdapter(val listener: MaterialPictureListener) :
    PagingDataAdapter<ImageListResponse.ImageItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ImageListResponse.ImageItem>() {
            override fun areItemsTheSame(
                oldItem: ImageListResponse.ImageItem,
                newItem: ImageListResponse.ImageItem
            ): Boolean = oldItem.id == newItem.id

            // Contents count as the same only when isSelected and imageUrl match, so a change to
            // either makes DiffUtil rebind the item.
            override fun areContentsTheSame(
                oldItem: ImageListResponse.ImageItem,
                newItem: ImageListResponse.ImageItem
            ): Boolean = oldItem.isSelected == newItem.isSelected && oldItem.imageUrl == newItem.imageUrl
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PictureViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PictureViewHolder
        // getItem returns null for a placeholder that paging has not loaded yet, and such a cell
        // is left unbound.
        val item = getItem(position) ?: return
        viewHolder.pictureView.controller = Fresco.newDraweeControllerBuilder()
            .setUri(item.imageUrl)
            .setControllerListener(PictureLoadListener(viewHolder))
            .build()
        (viewHolder.pictureView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A 1080px wide screen gives 270px cells; height reads the width just set inside
            // apply, so the cell stays square.
            width = ScreenUtils.getScreenWidthWithContext(viewHolder.context) / 4
            height = width
        }
        viewHolder.selectView.isSelected = item.isSelected
        // The select mark sits in the cell's top-right corner; its touch area grows 5dp toward
        // the inside of the cell (left and down).
        val style = ParentAction()
        style.left = ScreenUtils.dpToPxWithContext(viewHolder.context, 5f)
        style.bottom = ScreenUtils.dpToPxWithContext(viewHolder.context, 5f)
        viewHolder.selectView.postToParent(style)
        // This is the same view as selectView; its tap calls onSelectClick, while a tap anywhere
        // else on the cell calls onItemClick.
        viewHolder.itemView.findViewById<View>(R.id.b_x)
            .setOnClickListener { listener.onSelectClick(item) }
        viewHolder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    interface MaterialPictureListener {
        fun onSelectClick(item: ImageListResponse.ImageItem)
        fun onItemClick(item: ImageListResponse.ImageItem)
    }

    /**
     * Inflates its own layout from the parent in the constructor, so onCreateViewHolder only
     * passes the parent.
     */
    class PictureViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ViewUtils.inflateView(
            parent,
            R.layout.a0w,
            parent,
            false
        )
    ) {
        val context = itemView.context
        val pictureView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.axi)!!
        val selectView: View = itemView.findViewById<View>(R.id.b_x)!!
        val gifView: View = itemView.findViewById<View>(R.id.cvz)!!
    }
}
