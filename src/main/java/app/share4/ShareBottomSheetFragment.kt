/*
 * Shows a bottom-sheet panel with two horizontal rows of ShareChannelItem entries. The companion
 * show() creates the fragment, assigns firstList, secondList and callback as plain fields, and
 * shows it. onCreateView inflates the binding and onViewCreated colours the sheet container.
 * onActivityCreated runs after both: it attaches one lazily built adapter per row, hides empty
 * rows and fills the adapters. Each cell binds an icon and a label and routes taps through a
 * debounced ClickHandler2.
 */
package app.share4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.BaseBinderAdapter
import app.callbacks5.DispatchingClickListener
import app.dialog4.setDebouncedClickListener
import app.ui3.ClickHandler2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.toon.novel.ease.R

import app.share.listener.ShareListener

import mobi.renvitec.share.databinding.SharePanelItemV2Binding
import mobi.renvitec.share.databinding.SharePanelTwoLineBinding

class ShareBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so view code goes through
     * binding?.let.
     */
    var binding: SharePanelTwoLineBinding? = null
    /**
     * The rows are filled from these fields in onActivityCreated, so they must be assigned before
     * the fragment is shown, as show() does.
     */
    var firstList: List<ShareChannelItem<*>>? = null
    var secondList: List<ShareChannelItem<*>>? = null
    var callback: ShareListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.color.x6)
        binding?.let {
            it.titleText.setOnClickListener(DispatchingClickListener(this, 3))

            it.listViewFisrt.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.listViewFisrt.adapter = firstAdapter
            it.listViewFisrt.addItemDecoration(ItemSpacingDecoration())
            it.listViewSecond.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.listViewSecond.adapter = secondAdapter
            it.listViewSecond.addItemDecoration(ItemSpacingDecoration())

            // The shared divider is hidden when either row is empty, so it appears only when both
            // rows have items.
            if (secondList.isNullOrEmpty()) {
                it.listViewSecond.isVisible = false
                it.vDivider.isVisible = false
            }
            if (firstList.isNullOrEmpty()) {
                it.listViewFisrt.isVisible = false
                it.vDivider.isVisible = false
            }
        }
        // setData runs outside the binding block, so the adapters receive the lists even when
        // binding is null.
        firstList?.let {
            firstAdapter.setData(it)
        }
        secondList?.let {
            secondAdapter.setData(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SharePanelTwoLineBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    /**
     * Dropping the binding here stops the fragment from referencing a destroyed view hierarchy; a
     * new one is inflated in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast yields null if the dialog is not a BottomSheetDialog, and the container
        // background is then left unchanged.
        val dialog = this.dialog as? BottomSheetDialog
        dialog?.let {
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(R.color.x6)
        }
    }

    /**
     * Built on first access in onActivityCreated. Both adapters bind cells the same way and differ
     * only in the list they receive.
     */
    private val firstAdapter by lazy {
        BaseBinderAdapter<ShareChannelItem<*>>(R.layout.akk, { _, itemData, itemView, _ ->
            val itemBinding = SharePanelItemV2Binding.bind(itemView)
            itemBinding.iconImage.setImageURI("res:///${itemData.channelInfo.channelId}")
            // priority holds a string resource id here; 0 clears the label.
            if (itemData.channelInfo.priority != 0) {
                itemBinding.labelText.setText(requireContext().getString(itemData.channelInfo.priority))
            } else {
                // Cells are recycled, so the label is cleared explicitly rather than keeping a
                // previous item's text.
                itemBinding.labelText.text = ""
            }
            itemBinding.rootView.setDebouncedClickListener(ClickHandler2(this, itemData, 10))
        })
    }

    private val secondAdapter by lazy {
        BaseBinderAdapter<ShareChannelItem<*>>(R.layout.akk, { _, itemData, itemView, _ ->
            val itemBinding = SharePanelItemV2Binding.bind(itemView)
            itemBinding.iconImage.setImageURI("res:///${itemData.channelInfo.channelId}")
            if (itemData.channelInfo.priority != 0) {
                itemBinding.labelText.setText(requireContext().getString(itemData.channelInfo.priority))
            } else {
                itemBinding.labelText.text = ""
            }
            itemBinding.rootView.setDebouncedClickListener(ClickHandler2(this, itemData, 10))
        })
    }

    companion object {
        const val DEFAULT_SPAN_COUNT = 0

        /**
         * The lists are non-null here, and an empty list hides its row; showTopicShareDialog
         * passes emptyList() for the second row.
         */
        fun show(
            fragmentManager: FragmentManager,
            firstList: List<ShareChannelItem<*>>,
            secondList: List<ShareChannelItem<*>>,
            callback: ShareListener?
        ) {
            val shareSheetFragment = ShareBottomSheetFragment()
            shareSheetFragment.firstList = firstList
            shareSheetFragment.secondList = secondList
            shareSheetFragment.callback = callback
            shareSheetFragment.show(fragmentManager, "Dialog.Share")
        }
    }
}
