/*
 * A bottom-sheet panel that shows share channels in two horizontal rows, each fed by its own
 * adapter. Callers set firstItems, secondItems and callback before onActivityCreated runs, which
 * sets up both RecyclerViews, hides empty rows and pushes the lists into the adapters. Both
 * adapters report through one lazily built ShareDialogCallback, which passes channel events on to
 * callback and dismisses the panel once a share starts. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package share5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.SharePanelTwoLineBinding
import share.listener.ShareListener

class ShareDialogFragment() : BottomSheetDialogFragment() {
    private var binding: SharePanelTwoLineBinding? = null

    /**
     * firstItems and secondItems are read only in onActivityCreated, so setting them later neither
     * refills the adapters nor changes which rows are hidden.
     */
    @JvmField
    var firstItems: List<ShareChannelItem<*>>? = null
    @JvmField
    var secondItems: List<ShareChannelItem<*>>? = null

    /**
     * Built on first use by either adapter, so both rows share this one instance.
     */
    private val callbackLazy = lazy {
        ShareDialogCallback(this)
    }
    private val firstAdapterLazy = lazy {
        SharePanelAdapter(callbackLazy.value)
    }
    private val secondAdapterLazy = lazy {
        SharePanelAdapter(callbackLazy.value)
    }
    /**
     * May stay null: ShareDialogCallback then drops each event, but starting a share still
     * dismisses the panel.
     */
    @JvmField
    var callback: ShareListener? = null

    companion object {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(R.color.x6)

        binding?.also {
            it.titleText.setOnClickListener {
                dismiss()
            }
        }
        binding?.also {
            it.listViewFisrt.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.listViewFisrt.adapter = firstAdapterLazy.value
            it.listViewFisrt.addItemDecoration(SpaceItemDecoration())

            it.listViewSecond.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.listViewSecond.adapter = secondAdapterLazy.value
            it.listViewSecond.addItemDecoration(SpaceItemDecoration())

            // A null or empty list hides its row, and the divider goes whenever either row is
            // hidden.
            if (secondItems.isNullOrEmpty()) {
                it.listViewSecond.visibility = View.GONE
                it.vDivider.visibility = View.GONE
            }
            if (firstItems.isNullOrEmpty()) {
                it.listViewFisrt.visibility = View.GONE
                it.vDivider.visibility = View.GONE
            }
        }
        // A null list skips setData, but an empty list is still passed to its adapter.
        firstItems?.let {
            firstAdapterLazy.value.setData(it)
        }
        secondItems?.let {
            secondAdapterLazy.value.setData(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SharePanelTwoLineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; each use goes through binding?. and does nothing while it is
        // null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.also {
            // The sheet's own container gets the same colour as the window; the lookup is
            // nullable, so a missing container is skipped.
            val frameLayout = it.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            frameLayout?.setBackgroundResource(R.color.x6)
        }
    }
}
