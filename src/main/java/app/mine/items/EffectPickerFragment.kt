/*
 * Shows picker items from an activity-scoped view model in a four-column grid and turns taps into
 * selection, apply, or background loading. onCreateView builds the RecyclerView in code.
 * onViewCreated attaches the adapter, feeds it each list that `items` emits, and then watches
 * effectIndex to add or remove a loading overlay in the parent container. The effects list is
 * offset by one from the grid, so grid position p reads effects[p - 1].
 */
package app.mine.items

import app.adapter.BaseBinderAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import app.dialog4.removeFromParent
import download4.FileDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.ThemeTextView
import app.slideshow.EffectEditorViewModel
import app.slideshow.SelectEffectContinuation
import app.util2.ScreenUtils

open class EffectPickerFragment : Fragment() {

    companion object {

        /**
         * Grid position handled specially: selectItem selects it without an effects lookup, and an
         * effectIndex equal to it shows the loading overlay.
         */
        const val defaultPosition = 0
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Added to the parent of this fragment's view rather than to the grid, so onDestroyView must
     * detach it explicitly.
     */
    private var loadingView: View? = null

    //从Activity获取ViewModel
    val viewModel: EffectEditorViewModel by activityViewModels()

    //与ViewModel关联
    open val items: LiveData<List<PickerItem>>
        get() = viewModel.pictureSelection

    /**
     * The binder runs on each bind with the position, the item, the item view and the holder;
     * holder.data remembers the last Uri shown in that holder.
     */
    private val adapter: BaseBinderAdapter<PickerItem> by lazy {
        // Each lookup throws NullPointerException naming the missing id, so the layout must
        // contain all seven child views.
        BaseBinderAdapter<PickerItem>(R.layout.anp, { position, item, v, holder ->
            val imageLayout = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ah5)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.ah5))
            val iconImageIv = ViewBindings.findChildViewById<ImageView>(v, R.id.ax_)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.ax_))
            val picNumLayout = ViewBindings.findChildViewById<LinearLayout>(v, R.id.b7x)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.b7x))
            val contentSdv = ViewBindings.findChildViewById<MTSimpleDraweeView>(v, R.id.bma)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.bma))
            val pb = ViewBindings.findChildViewById<ProgressBar>(v, R.id.bp3)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.bp3))

            val nameTv = ViewBindings.findChildViewById<ThemeTextView>(v, R.id.cwc)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.cwc))
            val picNumTv = ViewBindings.findChildViewById<ThemeTextView>(v, R.id.cx1)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.cx1))

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            val layout = v as LinearLayout

            nameTv.text = item.name

            //添加点击事件
            layout.setOnClickListener { selectItem(position, item) }

            // Sets the image only when the Uri differs from the one last shown, so a rebind for a
            // state change (for example Normal to Loading) does not restart the image request.
            if (item.pic != holder.data) {
                contentSdv.setImageURI(item.pic)
            }
            holder.data = item.pic

            val hierarchy = contentSdv.hierarchy

            // Uri.EMPTY marks an icon entry: the drawee becomes invisible but keeps its space, the
            // icon shows, and the spinner never appears. A non-empty pic in Loading state shows
            // the spinner over the picture.
            pb.isVisible = (item.pic != Uri.EMPTY && item.state == ItemState.Loading)
            picNumLayout.isVisible = item.picNum > 0
            contentSdv.isInvisible = item.pic == Uri.EMPTY
            iconImageIv.isVisible = item.pic == Uri.EMPTY

            picNumTv.text = item.picNum.toString()

            // Branch order matters: an empty pic takes the icon branch even when the state is
            // Loading or Selected.
            when {
                item.pic == Uri.EMPTY -> {
                    hierarchy.setOverlayImage(null)
                    hierarchy.roundingParams?.setBorderWidth(0f)
                    imageLayout.setBackgroundResource(item.bgRes)
                    iconImageIv.setImageResource(item.iconRes)
                }

                item.state == ItemState.Loading -> {
                    hierarchy.setOverlayImage(ColorDrawable(Color.parseColor("#99000000")))
                    hierarchy.roundingParams?.setBorderWidth(0f)
                }

                item.state == ItemState.Selected -> {
                    hierarchy.setOverlayImage(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ae_)
                    )
                    // The selected border width is converted from 1dp, while the normal branch
                    // below uses a raw 1 pixel.
                    hierarchy.roundingParams?.setBorder(Color.parseColor("#FF4545"), ScreenUtils.dpToPx(1f).toFloat())
                }

                else -> {
                    hierarchy.setOverlayImage(null)
                    hierarchy.roundingParams?.setBorderColor(Color.parseColor("#1a000000"))
                    hierarchy.roundingParams?.setBorderWidth(1F)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The RecyclerView is the fragment's entire view, so the overlay has to go into its
        // parent.
        recyclerView = RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val largePadding = ScreenUtils.dpToPx(5f)
        recyclerView?.setPadding(largePadding, 0, largePadding, 0)
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        loadingView.removeFromParent()
        loadingView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView?.adapter = adapter
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
        items.observe(viewLifecycleOwner) { adapter.setData(it) }
        observeLoadingState()
    }

    open fun observeLoadingState() {
        viewModel.effectIndex.observe(viewLifecycleOwner) { index ->
            if (index == defaultPosition) {
                if (loadingView == null) {
                    // Inflated with the parent for layout params but not attached; the null check
                    // above keeps repeated emissions of the same index from adding a second
                    // overlay.
                    loadingView = layoutInflater.inflate(R.layout.anl, view?.parent as? ViewGroup, false)
                    val outer = view?.parent as? ViewGroup

                    outer?.addView(loadingView)
                    // The empty listener consumes taps so that they do not reach the grid
                    // underneath.
                    loadingView?.setOnClickListener { }
                }

            } else {
                loadingView.removeFromParent()
                loadingView = null
            }
        }
    }

    open fun selectItem(position: Int, item: PickerItem) {
        val index = viewModel.pictureIndex.value
        // A tap on a new position changes the selection; a tap on the current one applies it.
        if (index == null || position != index) {
            // Cancels any running load before whichever branch follows.
            viewModel.loadJob?.cancel()
            if (position == defaultPosition) {
                viewModel.updateSelection(
                    viewModel.pictureSelection,
                    viewModel.pictureIndex,
                    position
                )
                return
            }

            val news = viewModel.effects
            // A null effects list or an out-of-range index ends the tap with no change.
            val effect = news?.getOrNull(position - 1) ?: return

            //本地文件为空
            run {
                val localFile = effect.localFile
                // A cached file that is missing or deleted is replaced by an existing download
                // found by URL, and this may leave localFile null.
                if (localFile == null || !localFile.exists()) {
                    effect.localFile = effect.effectFileUrl
                        ?.let { FileDownloadManager.findExistingFile(it, null) }
                }
            }

            // A file already on disk is selected at once, without a download.
            if (effect.localFile != null) {
                viewModel.updateSelection(
                    viewModel.pictureSelection, viewModel.pictureIndex, position
                )
                return
            }
        } else {
            //重复点击，应用覆盖
            viewModel.applySelection()
            return
        }

        // change current item status on loading.
        val els = viewModel.pictureSelection.value ?: return
        // Copies the items so the list LiveData holds is not mutated; copy() restarts state at
        // Normal, because state is not a constructor property.
        val newEls = els.map { it.copy() }
        // For position 3, item 3 becomes Loading and every other item, including a previously
        // Selected one, becomes Normal.
        newEls.forEachIndexed { index, el -> el.state = ItemState.Loading.takeIf { index == position } ?: ItemState.Normal }
        viewModel.pictureSelection.postValue(newEls)

        //starting download effect file
        val news = viewModel.effects ?: return
        val effect = news.getOrNull(position - 1) ?: return
        // The job is stored so that the next tap can cancel it.
        viewModel.loadJob = viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = SelectEffectContinuation(effect, viewModel, position)
        )
    }
}
