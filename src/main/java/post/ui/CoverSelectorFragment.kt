/*
 * Shows a full-screen dialog for picking a cover from a shared list of cover Uris. onCreateView
 * binds the root layout by hand. onViewCreated sets up the action bar, seeds selectedIndex from
 * coverResult, and observes coverUris, building one thumbnail item per Uri each time the list
 * changes. Tapping an item stores its index and calls refreshSelection, which loads the large
 * preview and switches the state images of every item. coverHolders keeps the item bindings in
 * list order, so a holder's position equals its Uri's index.
 */
package post.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.dialog2.BaseFragmentDialog
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import valrodex.ValroDexEditViewModel
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.community.audio.databinding.CoverItemHolderBinding
import mobi.renvitec.community.audio.databinding.FragmentSimpleCoverSelectorBinding
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding
import mobi.renvitec.widget.ripple.RippleThemeTextView
import mobi.renvitec.widget.textview.MTypefaceTextView

class CoverSelectorFragment : BaseFragmentDialog() {

    /**
     * Scoped to the activity, so coverUris and coverResult are shared with the activity's other
     * views.
     */
    val viewModel by activityViewModels<ValroDexEditViewModel>()

    /**
     * Set in onCreateView. It stays null if that method throws before binding.
     */
    var binding: FragmentSimpleCoverSelectorBinding? = null
    val coverHolders = ArrayList<CoverItemHolderBinding>()

    @JvmField
    var selectedIndex = -1

    /**
     * Stretches the dialog window to MATCH_PARENT in both directions.
     */
    override fun applyWindowLayout() {
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
    }

    /**
     * Set as the tag of each item view to carry that item's index in coverUris.
     */
    data class ItemProperty(val index: Int)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resets every item, then flips the selected one. A selectedIndex with no holder yet leaves
     * every item in the reset state.
     */
    fun refreshSelection() {
        // getOrNull returns null for -1 or an index past the list end, so the preview falls back
        // to the Uri in coverResult. For example, selectedIndex 5 with three Uris shows
        // coverResult.second.
        val uri = viewModel.coverUris.value?.getOrNull(selectedIndex)
            ?: viewModel.coverResult.value?.second
        binding?.let {
            ImageLoader.loadAnimated(it.coverImage, uri?.toString(), true)
        }
        coverHolders.forEach {
            it.coverImage.visibility = View.GONE
            it.checkImage.visibility = View.VISIBLE
        }
        if (selectedIndex < 0) {
            return
        }
        val target = coverHolders.getOrNull(selectedIndex) ?: return
        target.coverImage.visibility = View.VISIBLE
        target.checkImage.visibility = View.GONE
    }

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    override fun getLayoutId(): Int {
        return R.layout.wf
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the layout by hand. Each required child is looked up in turn, and missingId is
        // moved to the next id before each check, so the exception names the first view that is
        // absent.
        val view = inflater.inflate(R.layout.wf, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.cc
        val actionBarView = ViewBindings.findChildViewById<View>(view, R.id.cc)
        if (actionBarView != null) {
            val actionBarBinding = ActionBarIncludeRightOneViewBinding.bind(actionBarView)
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.a2k)
            if (contentLayout != null) {
                val coverImage = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.c1d)
                if (coverImage != null) {
                    // The root is cast to LinearLayout, so the layout's top element must be one.
                    val rootView = view as LinearLayout
                    val binding = FragmentSimpleCoverSelectorBinding(rootView, actionBarBinding, contentLayout, coverImage)
                    this.binding = binding
                    return rootView
                }
                missingId = R.id.c1d
            } else {
                missingId = R.id.a2k
            }
        }
        // Reached only when a lookup failed. For example, if the action bar is found but there is
        // no a2k child, the message names a2k.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drops holders from an earlier view of this fragment, because they would point at views
        // that are no longer shown.
        coverHolders.clear()
        // Both views are looked up in the bound root. If either is missing, the null-safe calls
        // skip its setup.
        val actionBar = binding?.rootView?.findViewById<RippleThemeTextView>(R.id.bfq)
        val backBtn = binding?.rootView?.findViewById<MTypefaceTextView>(R.id.bf5)
        actionBar?.text = getString(R.string.b45)
        actionBar?.background = this.resources.getDrawable(R.drawable.amn)
        actionBar?.setCustomTextColorValue(this.resources.getColor(R.color.qi))
        actionBar?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        val hPadding = DeviceInfo2.getCachedInt(12)
        val vPadding = DeviceInfo2.getCachedInt(6)
        actionBar?.setPadding(hPadding, vPadding, hPadding, vPadding)
        // Both the action bar button and the back button only close the dialog.
        actionBar?.setOnClickListener {
            dismiss()
        }
        backBtn?.setOnClickListener {
            dismiss()
        }
        // A local copy lets the observer lambda use a non-null binding.
        val binding = binding
        if (binding != null) {
            viewModel.coverUris.observe(viewLifecycleOwner) {
                // Each emission rebuilds the row from scratch. Old item views are removed and the
                // holders cleared before new ones are made.
                coverHolders.forEach { holder -> binding.contentLayout.removeView(holder.rootView) }
                coverHolders.clear()
                // A null list leaves the row empty but still redraws the selection below.
                it?.forEachIndexed { index, uri ->
                    val itemView = LayoutInflater.from(AppHelper.getApplication())
                        .inflate(R.layout.mk, binding.rootView, false)
                    // id reported when a required child view is missing
                    var missingId = R.id.aio
                    // Uses the same missingId pattern as onCreateView, applied to each item's
                    // three views.
                    val coverImage = ViewBindings.findChildViewById<ImageView>(itemView, R.id.aio)
                    if (coverImage != null) {
                        missingId = R.id.b_e
                        val checkImage = ViewBindings.findChildViewById<ImageView>(itemView, R.id.b_e)
                        if (checkImage != null) {
                            missingId = R.id.c1f
                            val thumbnail =
                                ViewBindings.findChildViewById<MTSimpleDraweeView>(itemView, R.id.c1f)
                            if (thumbnail != null) {
                                val holder = CoverItemHolderBinding(
                                    itemView as FrameLayout,
                                    coverImage,
                                    checkImage,
                                    thumbnail
                                )
                                // Each item is a tenth of the screen width and fills the row's
                                // height. For example, a 1080 px screen gives 108 px items.
                                val itemWidth =
                                    ScreenUtils.getScreenWidthWithContext(AppHelper.getApplication()) / 10
                                holder.rootView.layoutParams =
                                    ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                                ImageLoader.loadAnimated(thumbnail, uri.toString(), true)
                                // Captures this item's index, so a tap selects it and redraws
                                // every item.
                                holder.rootView.setOnClickListener { _ ->
                                    selectedIndex = index
                                    refreshSelection()
                                }
                                holder.rootView.tag = ItemProperty(index)
                                coverHolders.add(holder)
                                binding.contentLayout.addView(holder.rootView)
                                // Skips the throw below and moves on to the next Uri.
                                return@forEachIndexed
                            }
                        }
                    }
                    val resourceName = itemView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // Redraws after the rebuild so the current selectedIndex is shown on the new
                // items.
                refreshSelection()
            }
        }
        // Seeds the selection from the stored result. Its first value is the index, and its second
        // is the Uri that refreshSelection uses as the preview fallback.
        viewModel.coverResult.value?.let {
            selectedIndex = it.first
        }
    }

    override fun bindView(view: View?) {
        // no-op
    }
}
