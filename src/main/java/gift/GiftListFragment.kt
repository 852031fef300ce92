/*
 * Shows a four-column grid of gift items passed in the fragment arguments and lets the user pick
 * one. Each bound cell fills in an image, a name and an amount line. A click writes the item into
 * selectedGift on the activity-scoped GiftViewModel. Every cell observes that value and marks
 * itself selected when the ids match. Other fragments of the same activity that read this view
 * model see the same selection.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.chat.viewmodel.GiftViewModel
import app.util2.ImageLoader
import com.toon.novel.ease.R
import app.chat.model.GiftListResponse as GiftListResultModel
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView

class GiftListFragment : Fragment() {

    private val adapter by lazy {
        BaseBinderAdapter(R.layout.xd) { _, item: GiftListResultModel.GiftItem, view, _ ->
            val ivGift: MTSimpleDraweeView? = view.findViewById(R.id.auc)
            val tvTitle: MTypefaceTextView? = view.findViewById(R.id.ck6)
            val tvAmount: MTypefaceTextView? = view.findViewById(R.id.ck7)
            // Fails fast with the resource name of the first missing view, checked in the order
            // image, title, amount, rather than binding a partial cell.
            if (ivGift == null || tvTitle == null || tvAmount == null) {
                val resName = if (ivGift == null) view.resources.getResourceName(R.id.auc)
                else if (tvTitle == null) view.resources.getResourceName(R.id.ck6)
                else view.resources.getResourceName(R.id.ck7)
                throw NullPointerException(
                    "Missing required view with ID: "
                            + resName
                )
            }
            ImageLoader.loadAnimated(ivGift, item.imageUrl, false)
            tvTitle.text = item.name
            // For saleType 1 and 2 a unit string is appended to the amount: amount 10 with type 1
            // gives "10 " followed by that string. Type 3 shows a fixed string with no amount, and
            // any other type shows "not support".
            tvAmount.text = when (item.saleType) {
                1 -> {
                    "${item.amount} ${getString(R.string.jt)}"
                }
                2 -> {
                    "${item.amount} ${getString(R.string.ax3)}"
                }
                3 -> {
                    getString(R.string.a78)
                }
                else -> {
                    "not support"
                }
            }

            view.tag = item
            // The click only publishes the item. The selected look comes back through the observer
            // below, so every cell updates from one value.
            view.setOnClickListener { viewModel.selectedGift.value = item }

            // Observing with viewLifecycleOwner removes the observer when the fragment's view is
            // destroyed. A null selection leaves the cell's selected state unchanged.
            viewModel.selectedGift.observe(viewLifecycleOwner) { selected ->
                if (selected != null) {
                    view.isSelected = selected.id == item.id
                }
            }

        }
    }

    val viewModel by activityViewModels<GiftViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.xe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bsf)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter
        // If there are no arguments, or the stored value is not an ArrayList, the list falls back
        // to empty, so the grid shows nothing instead of crashing.
        adapter.setData(arguments?.getSerializable("GIFT_SUB_LIST") as? ArrayList<GiftListResultModel.GiftItem> ?: emptyList())
    }
}
