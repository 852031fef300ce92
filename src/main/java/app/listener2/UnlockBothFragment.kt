/*
 * Shows an unlock panel that pairs a horizontal list of secondary unlock options with a price
 * summary and a coin-purchase button, all backed by UnlockViewModel. Each unlockInfo emission
 * rebuilds the option adapter and passes the response to UnlockBothBindLambda. Each selectedItem
 * emission refreshes prices, discounts, the borrow block and the submit label. The submit and help
 * buttons forward clicks to the view model, and submit passes the auto-buy toggle's selected state
 * to unlockWithCoins.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.ActivityViewModels
import app.callback4.ResultCallback
import app.comment.BaseFragment
import app.discount.DiscountListController
import app.dialog4.setDebouncedClickListener
import app.dialog4.setVisible
import app.paging2.BaseViewHolder
import app.social2.UnlockConfigResponse
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FragmentUnlockBothBinding

class UnlockBothFragment : BaseFragment() {

    val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), UnlockViewModel::class.java)
    }
    lateinit var binding: FragmentUnlockBothBinding
    /**
     * Null until onViewCreated builds it over layoutDiscount with the view model as its discount
     * target, hence the ?. call when discounts are bound.
     */
    private var discountHelper: DiscountListController? = null

    companion object {
        const val DEFAULT_VALUE = 0
        const val FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentUnlockBothBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        discountHelper = DiscountListController(binding.layoutDiscount).apply {
            discountTarget = viewModel
        }
        binding.tvSubmit.setDebouncedClickListener {
            viewModel.unlockWithCoins(binding.layoutAutoBuy.isSelected)
        }
        binding.layoutAutoBuy.setDebouncedClickListener {
            // Only flips the local selected state, which is read when submit is tapped.
            binding.layoutAutoBuy.isSelected = !binding.layoutAutoBuy.isSelected
        }
        binding.rvItems.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        binding.tvBuyHelp.setDebouncedClickListener {
            viewModel.onBuyHelpClick()
        }
        binding.tvBorrowHelp.setDebouncedClickListener {
            viewModel.onBorrowHelpClick()
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) { selectedItem ->
            if (selectedItem == null) {
                // With no selection the original-price row is hidden and both amounts show a dash,
                // while tips, balance and submit text keep their last values.
                setVisible(false, binding.tvOriginalPriceTitle, binding.tvOriginalPrice)
                binding.tvOriginalPrice.text = "-"
                binding.tvNeedToPay.text = "-"
                return@observe
            }
            // The borrow block shows only for the option at index 0, matching the adapter, which
            // hides the subtitle at position 0.
            binding.borrowContainer.isGone = selectedItem.index != 0
            discountHelper?.bindItems(selectedItem.discounts)

            setVisible(true, binding.tvOriginalPriceTitle, binding.tvOriginalPrice)
            binding.tvOriginalPrice.text = String.format(getString(R.string.reader_coins), selectedItem.originalTotalPrice)
            binding.tvNeedToPay.text = String.format(getString(R.string.reader_buy_need_to_pay), selectedItem.actualTotalPrice)
            binding.tvTips.text = selectedItem.tips
            // Balance comes from unlockInfo's current value at the moment the selection changes,
            // defaulting to 0 when absent.
            val response = viewModel.unlockInfo.value?.data
            val balance = response?.coinsBalance ?: 0
            binding.tvLeftCoins.text = String.format(getString(R.string.reader_buy_left_coin), balance)

            // Example: balance 30 against a price of 50 switches to recharge and shows the
            // insufficient-balance view, while a balance equal to the price counts as enough.
            if (balance < selectedItem.actualTotalPrice) {
                binding.tvSubmit.setText(R.string.go_to_recharge)
                binding.insufficientBalanceView.isVisible = true
            } else {
                binding.tvSubmit.setText(R.string.reader_buy_now)
                binding.insufficientBalanceView.isVisible = false
            }
        }

        viewModel.unlockInfo.observe(viewLifecycleOwner) { response ->
            binding.rvItems.adapter = OptionAdapter().apply {
                items = response?.data?.secondaryUnlockWay?.items
            }
            UnlockBothBindLambda(this@UnlockBothFragment)(response)
        }
    }

    /**
     * Inner so that binding can read the fragment's viewModel and build click listeners tied to
     * the fragment.
     */
    inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<UnlockConfigResponse.UnlockItem>? = null
        var clickHandler: ResultCallback<UnlockConfigResponse.UnlockItem>? = null

        override fun getItemCount(): Int = items?.size ?: 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_unlock_both_option, parent, false)
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position past the list end binds nothing, leaving the holder's previous content.
            val data = items?.getOrNull(position) ?: return
            holder.itemView.setDebouncedClickListener(ItemModelClickListener(this@UnlockBothFragment, this, data, position))
            // Rows are matched to the selection by index against adapter position, and with no
            // selection no row is marked.
            val isSelected = viewModel.selectedItem.value?.index == position
            holder.itemView.isSelected = isSelected
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            holder.itemView.findViewById<TextView>(R.id.tv_subtitle).run {
                text = data.subtitle
                isVisible = position != 0
            }
        }
    }
}
