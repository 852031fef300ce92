/*
 * Shows a WorkModel as a titled block over a nested three-column grid of works. The grid's layout
 * manager and spacing decoration are set once in init. bind runs for each model the holder shows.
 * It casts the model to WorkModel, so any other type throws ClassCastException. It then gives the
 * grid a new adapter that draws each work with DualImageCardRenderer.
 */
package contribution.intro

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroBlockBinding
import recycler.types.BaseTypeHolder

class BlockViewHolder(val container: ViewGroup) : BaseTypeHolder<Any?>(container, R.layout.an4) {
    override fun bind(anyModel: Any?) {
        val model = anyModel as WorkModel
        val binding = VhContributionIntroBlockBinding.bind(itemView)
        binding.title.text = model.title
        val recyclerView = binding.recyclerView
        // A fresh adapter is created on every bind, so each model's works replace the previous
        // ones.
        val adapter = BaseBinderAdapter(R.layout.a5l, DualImageCardRenderer)
        adapter.setData(model.works)
        recyclerView.adapter = adapter
    }

    class BlockItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the top offset is set, 16 dp converted to pixels, for every item in the grid.
            outRect.top = DeviceInfo2.dpToPx(16)
        }
        
    }

    /**
     * Adding the decoration here rather than in bind keeps a reused holder from stacking one more
     * 16 dp offset on each rebind.
     */
    init {
        val binding = VhContributionIntroBlockBinding.bind(itemView)
        binding.recyclerView.addItemDecoration(BlockItemDecoration())
        binding.recyclerView.layoutManager = GridLayoutManager(container.context, 3)
    }
}
