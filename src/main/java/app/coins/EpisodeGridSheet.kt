/*
 * Shows a bottom sheet that lays out the items of a TagGroup, passed in the arguments under
 * "cartoon_play", as a grid of rows of four. onCreateView inflates the shell layout. onViewCreated
 * then builds one horizontal LinearLayout per chunk of items, inflates a cell per item with its
 * image, name and click handler, and pads the last row with weighted Space views. A close button
 * dismisses the sheet.
 */
package app.coins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.comic.model.TagGroup
import app.dialog4.setDebouncedClickListener
import app.editor.FeedActionHandler
import app.util2.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView

class EpisodeGridSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Drives both the chunk size and the padding count, so changing it changes both together.
         */
        private const val ITEMS_PER_ROW = 4
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.od, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Set the background of the bottom sheet container
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // The Material container id is used because the dialog wraps the inflated layout. If the
        // dialog is not a BottomSheetDialog, the safe cast gives null and the background is left
        // as it is.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(R.color.x6)

        // Each early return here and below also skips the close-button listener that is set at the
        // end.
        val gridRoot = view.findViewById<LinearLayout>(R.id.b7l) ?: return
        val tagGroup = arguments?.getSerializable("cartoon_play") as? TagGroup ?: return
        val items = tagGroup.items ?: return

        // Number of empty slots needed to fill up the last row
        // (at most 3 when there is a leftover)
        val extraSlots = (ITEMS_PER_ROW - (items.size % ITEMS_PER_ROW)) % ITEMS_PER_ROW

        // Split the list into rows of 4
        var lastLayout: LinearLayout? = null
        // With a transform block, chunked calls the block once per group of up to four: ten items
        // give groups of 4, 4 and 2.
        items.chunked(ITEMS_PER_ROW) { group ->
            val row = LinearLayout(requireContext())

            gridRoot.addView(
                row,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // Groups run in order, so this ends up holding the final row; it stays null for an
            // empty list.
            lastLayout = row

            group.forEach { item ->
                val gridView = layoutInflater.inflate(R.layout.yl, row, false)
                
                val draweeView = gridView.findViewById<MTSimpleDraweeView?>(R.id.ax_)
                draweeView?.let {
                    ImageLoader.loadAnimated(it, item.imageUrl, true)
                }

                val titleView = gridView.findViewById<TextView?>(R.id.cwc)
                titleView?.text = item.name

                // Taps on a cell are debounced and handed to a FeedActionHandler built from the
                // item and this fragment.
                gridView.setDebouncedClickListener(FeedActionHandler(item, this@EpisodeGridSheet, 7))

                row.addView(gridView)
            }
        }

        // Pad the last row with empty spaces
        repeat(extraSlots) {
            // With ten items the padding count is (4 - 2) % 4 = 2 spaces; with eight it is (4 - 0)
            // % 4 = 0, because the outer modulo stops a full row from getting four spaces.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            lastLayout?.addView(Space(requireContext()), params)
        }

        // Add click listener to close button
        view.findViewById<View?>(R.id.cry)?.let {
            it.setDebouncedClickListener { dismiss() }
        }
    }
}
