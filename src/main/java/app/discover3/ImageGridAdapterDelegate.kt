/*
 * Renders a FloatIconResponse as a vertical stack of rows of clickable images. onCreateViewHolder
 * supplies an empty, padded vertical LinearLayout. onBindViewHolder fills it with horizontal rows
 * whose cells share the width equally. Each image loads through Fresco with an AspectRatioListener
 * that fits the view to the image, and a click opens the item's clickUrl. The bound model is
 * stored in the container's tag, so rebinding the same model leaves the views already built in
 * place.
 */
package app.discover3

import app.nav.UrlBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import app.adapter.BinderViewHolder
import app.feed.model.FloatIconResponse
import com.drakeet.multitype.ItemViewDelegate
import app.util2.DeviceInfo2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class ImageGridAdapterDelegate : ItemViewDelegate<FloatIconResponse, BinderViewHolder>() {

    override fun onBindViewHolder(
        holder: BinderViewHolder,
        model: FloatIconResponse,
    ) {
        // Binding relies on the LinearLayout root made by onCreateViewHolder; any other root is
        // skipped.
        val container = holder.itemView as? LinearLayout ?: return
        // Compared with ==, so a model equal to the last one bound keeps the existing rows and
        // their loaded images.
        if (container.tag == model) return

        container.removeAllViews()
        container.tag = model

        // Two or four items fill a single row. Any other count uses three columns, so five items
        // give two rows of three.
        val columnsPerRow = when (model.data.size) {
            2 -> 2
            4 -> 4
            else -> 3
        }

        var itemIndex = 0
        while (itemIndex < model.data.size) {
            val rowLayout = LinearLayout(container.context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Checked before this row is added, so only rows after the first get a top
                    // gap.
                    if (container.childCount > 0) {
                        topMargin = DeviceInfo2.getCachedInt(8)
                    }
                }
            }
            container.addView(rowLayout)

            for (column in 0 until columnsPerRow) {
                if (column != 0) {
                    rowLayout.addView(
                        Space(rowLayout.context),
                        LinearLayout.LayoutParams(DeviceInfo2.getCachedInt(12), 48),
                    )
                }

                // itemIndex advances per cell, not per item, so the outer loop stops only after a
                // full row.
                val dataIndex = itemIndex++
                val adItem = model.data.getOrNull(dataIndex)
                // Cells past the end of the data become an empty Space. With five items, the sixth
                // cell is blank, and the row keeps three equal widths.
                val child = adItem?.let { item ->
                    LayoutInflater.from(rowLayout.context)
                        .inflate(R.layout.a0h, rowLayout, false)
                        .apply {
                            val draweeView = findViewById<SimpleDraweeView>(R.id.apv)
                            val controller = Fresco.newDraweeControllerBuilder()
                                .setUri(item.imageUrl)
                                .setOldController(draweeView.controller)
                                .setControllerListener(AspectRatioListener(draweeView))
                                .build()
                            draweeView.controller = controller
                            draweeView.setOnClickListener { UrlBuilder(item.clickUrl).open(it.context) }
                        }
                }

                // Zero width with weight 1 splits the width left after the fixed spacers equally
                // among the cells.
                rowLayout.addView(
                    child ?: Space(rowLayout.context),
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    },
                )
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BinderViewHolder {
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val paddingHorizontal = DeviceInfo2.getCachedInt(16)
            val paddingVertical = DeviceInfo2.getCachedInt(8)
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        return BinderViewHolder(view)
    }
}
