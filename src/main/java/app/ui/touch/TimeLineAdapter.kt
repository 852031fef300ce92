/*
 * Binds timeline thumbnails whose widths grow with clip duration, 40 dp per second. Each bind
 * fetches the item's image through Fresco and subscribes a TimeLineBitmapSubscriber, which hands
 * the decoded bitmap to scaleBitmap to be fitted to the row height. That height is cached in a
 * companion field that all adapter instances share; until a nonzero height is known, scaling is
 * retried on later animation frames. The first and last rows get 4 dp rounded outer corners, and
 * the last row hides its divider.
 */
package app.ui.touch

import kotlin.math.roundToInt
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.quality.ViewInflater
import app.util2.ScreenUtils
import app.common.CommonUtils

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R

import mobi.renvitec.community.audio.databinding.ItemTimeLineBinding
import mobi.renvitec.community.view.PicTimeLineItemView

class TimeLineAdapter(var items: List<TimeLineItem> = emptyList()) : RecyclerView.Adapter<TimeLineViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        val item = items[position]
        val rootView = holder.itemView
        // Both views are found by id; if either is missing, the exception names the missing id.
        val timeLineItemView = CommonUtils.findViewInChildren(rootView, R.id.bm8) as PicTimeLineItemView?
        val divider = CommonUtils.findViewInChildren(rootView, R.id.d2b)
        if (null == timeLineItemView || null == divider) {
            val resourceName = rootView.resources.getResourceName(if (timeLineItemView == null) R.id.bm8 else R.id.d2b)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = ItemTimeLineBinding(rootView as FrameLayout, timeLineItemView, divider)
        // 2500 ms gives dpToPx(100f).
        val width = ScreenUtils.dpToPx(item.durationMs * 40 / 1000f)
        val lp = rootView.layoutParams
        lp.width = width
        rootView.layoutParams = lp
        // Holders are recycled, so the corners are reset first; otherwise a holder that was once
        // first or last would keep its rounded corners.
        timeLineItemView.leftTopRadiusDp = 0
        timeLineItemView.rightTopRadiusDp = 0
        timeLineItemView.leftBottomRadiusDp = 0
        timeLineItemView.rightBottomRadiusDp = 0
        when (position) {
            0 -> {
                timeLineItemView.leftTopRadiusDp = 4
                timeLineItemView.leftBottomRadiusDp = 4
            }
        }
        when (position) {
            // With one item, position 0 is also the last, so all four corners are rounded.
            items.size - 1 -> {
                timeLineItemView.rightTopRadiusDp = 4
                timeLineItemView.rightBottomRadiusDp = 4
            }
        }
        ImageRequestBuilder
            .newBuilderWithSource(item.uri)
            .build()
            .let {
                // Closes the request from this holder's earlier bind before storing the new one.
                holder.dataSource?.close()
                holder.dataSource = Fresco.getImagePipeline().fetchDecodedImage(it, null)
                // Results arrive on the UI thread, so scaleBitmap can change views directly.
                holder.dataSource?.subscribe(TimeLineBitmapSubscriber(this, binding), UiThreadImmediateExecutorService.getInstance())
            }
        divider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        return ViewInflater.inflate(parent, "parent", R.layout.a2z, parent, false).let {  TimeLineViewHolder(it) }
    }

    /**
     * owned is true only when the bitmap is already this method's own copy.
     */
    fun scaleBitmap(binding: ItemTimeLineBinding, bitmap: Bitmap?, owned: Boolean = false) {
        // The shared height follows any row whose height is nonzero and differs from the cached
        // value.
        if (binding.root.height != 0 && binding.root.height != viewHeight) {
            viewHeight = binding.root.height
        }
        when {
            viewHeight <= 0 -> {
                // The pipeline's bitmap is released after this call, so a later frame gets a copy,
                // made once.
                val copy = if (owned) bitmap else bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                binding.root.postOnAnimation{ scaleBitmap(binding, copy, true) }
            }
            else -> {
                bitmap?.also {
                    // A 200×100 bitmap with a 60 px height gives scale 0.6 and a 120×60 result.
                    val scale = viewHeight.toFloat() / it.height
                    val scaleBitmap = Bitmap.createScaledBitmap(
                        it, (it.width * scale).roundToInt(), viewHeight, true)
                    it.height; it.width
                    binding.item.bitmap = scaleBitmap
                }
            }
        }
    }

    companion object {
        private var viewHeight = 0
    }
}
