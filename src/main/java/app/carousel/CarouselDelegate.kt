/*
 * Renders one list row that holds a horizontal carousel of search results, along with the adapter
 * and holders for its cards. bindViewHolder takes a List of SearchResultItem and gives it to the
 * single CarouselAdapter owned by this delegate. Each card reads selectedPosition from the shared
 * ReadMoreViewModel to size itself, so the selection lives in the view model and the adapter
 * redraws it.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.clickhandler.DispatchingClickListener
import app.dialog4.setDebouncedClickListener
import app.fiction.model.SearchResponse
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import delegate.AdapterDelegate
import readmore.ReadMoreViewModel

class CarouselDelegate(viewModel: ReadMoreViewModel)  :AdapterDelegate() {


    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {

        holder as BinderViewHolder
        val data = item as List<SearchResponse.SearchResultItem>
        // Rebinding the same list only refreshes the cards, for example after the selection
        // changes. A new list rebuilds the layout manager, the decoration and the adapter.
        if (holder.data ==data){
            carouselAdapter.notifyDataSetChanged()
        }else{
            holder.data = data
            val rvCarousel = holder.itemView.findViewById<RecyclerView>(R.id.bwi)
            rvCarousel.layoutManager = LinearLayoutManager(rvCarousel.context, RecyclerView.HORIZONTAL, false)
            // Old decorations are removed first so their offsets do not add up when a row is
            // rebound. The new decoration needs the list to find its last item.
            while (rvCarousel.itemDecorationCount > 0) rvCarousel.removeItemDecorationAt(0)
            rvCarousel.addItemDecoration(CarouselSpacingDecoration(data))
            carouselAdapter.items = data
            rvCarousel.adapter = carouselAdapter
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.a1n, parent, false)
        return BinderViewHolder(view)
    }

    /**
     * Every row this delegate binds shares this one adapter, so its items are those of the row
     * bound last.
     */
    val carouselAdapter = CarouselAdapter(viewModel)

     class CarouselAdapter(val  viewModel: ReadMoreViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        var items = listOf<SearchResponse.SearchResultItem>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as CarouselViewHolder).bind(this, position, items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup,
            viewType: Int): RecyclerView.ViewHolder {
            return CarouselViewHolder(viewModel.pendingIndex, parent)
        }
    }

     class CarouselViewHolder(val  pendingIndex:Int, parent:ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.al3, parent, false)) {

        val cover: SimpleDraweeView = itemView.findViewById(R.id.c8d)
        val title: TextView = itemView.findViewById(R.id.c8f)
        val divider: View = itemView.findViewById(R.id.bmw)
        /**
         * Cards are a quarter of the screen wide. On a 1080 px screen baseWidth is 270, a selected
         * card is 297 and baseHeight is 270 / 0.75 * 0.1 = 36.
         */
        val baseWidth = ScreenUtils.getScreenWidthWithContext2(this.itemView.context) / 4f
        val widthRatio = 1.1f
        val baseHeight = baseWidth / 0.75f * (widthRatio - 1f)

        init {
            cover.setAspectRatio(0.75f)
            itemView.layoutParams.width = baseWidth.toInt()
        }

        fun bind(adapter: CarouselAdapter, position: Int, item: SearchResponse.SearchResultItem) {
            cover.setImageURI(item.imageUrl)
            title.text = item.title
            itemView.setDebouncedClickListener(
                DispatchingClickListener(
                    this, item, 16) )
            itemView.setDebouncedClickListener {
                adapter.viewModel.selectItem(position)
            }

            // The selected item is drawn wider and without the spacer below it.
            if (position == adapter.viewModel.selectedPosition) {
                itemView.layoutParams.width = (baseWidth * widthRatio).toInt()
                divider.layoutParams.height = 0
            } else {
                itemView.layoutParams.width = baseWidth.toInt()
                // With the 0.75 aspect ratio the selected cover is 396 px tall against 360 in the
                // example above. The spacer under unselected cards takes up the same 36 px
                // difference.
                divider.layoutParams.height = baseHeight.toInt()
            }
        }

        companion object {
            const val defaultPosition = 0
        }
    }
}
