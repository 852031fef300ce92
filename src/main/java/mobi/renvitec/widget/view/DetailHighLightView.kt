/*
 * Builds a three-slot highlight panel inside an inflated MotionLayout, with a blurred backdrop
 * behind it. Assigning items fills slot one, two and three from the first three list entries, each
 * with an image, a title, a praise icon and a count, then rebuilds the backdrop from the item at
 * position. MotionLayout transition events go to a DetailHighlightTransitionListener and every
 * intercepted touch goes to a GestureDetector driven by a DetailTapListener, and both are handed
 * this view. Both updateBackground and the setter look views up by id, so they work only after
 * init has added the inflated layout.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R
import app.dialog4.inflate2
import app.util2.ImageLoader
import app.util2.ScreenUtils as ScreenMetrics
import mobi.renvitec.common.views.MTSimpleDraweeView
import ui.widget.DetailHighlightTransitionListener
import ui.widget.DetailTapListener
import ui.widget.MenuItem
import app.imageopt.ImageOptimizer

class DetailHighLightView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var items = listOf<MenuItem>()
        set(value) {
            field = value
            // A slot is filled only when the list has that index, so with fewer than three items
            // the remaining slots keep whatever they showed before.
            value.getOrNull(0)?.let { item ->
                val image: MTSimpleDraweeView = findViewById(R.id.auz)
                ImageOptimizer.loadImage(image, item.subtitle, widthWeight = 3.0f, dwScale = 0.75f)
                val title: TextView = findViewById(R.id.ckr)
                title.text = item.title
                val praiseIcon: View = findViewById(R.id.ly)
                // The icon and the number are hidden only when count is exactly 0; a null count
                // keeps both visible, and the string template then prints it as the text null.
                praiseIcon.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                val praiseNumber: TextView = findViewById(R.id.ckt)
                praiseNumber.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                if (item.count == null || item.count != 0) {
                    praiseNumber.text = "${item.count}"
                }
            }
            value.getOrNull(1)?.let { item ->
                val image: MTSimpleDraweeView = findViewById(R.id.atv)
                ImageOptimizer.loadImage(image, item.subtitle, widthWeight = 3.0f, dwScale = 0.75f)
                val title: TextView = findViewById(R.id.cho)
                title.text = item.title
                val praiseIcon: View = findViewById(R.id.lv)
                praiseIcon.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                val praiseNumber: TextView = findViewById(R.id.chp)
                praiseNumber.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                if (item.count == null || item.count != 0) {
                    praiseNumber.text = "${item.count}"
                }
            }
            value.getOrNull(2)?.let { item ->
                val image: MTSimpleDraweeView = findViewById(R.id.avp)
                ImageOptimizer.loadImage(image, item.subtitle, widthWeight = 3.0f, dwScale = 0.75f)
                val title: TextView = findViewById(R.id.cno)
                title.text = item.title
                val praiseIcon: View = findViewById(R.id.m0)
                praiseIcon.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                val praiseNumber: TextView = findViewById(R.id.cnq)
                praiseNumber.visibility =
                    if (item.count == null || item.count != 0) View.VISIBLE else View.GONE
                if (item.count == null || item.count != 0) {
                    praiseNumber.text = "${item.count}"
                }
            }
            // Runs after every assignment, so the backdrop follows the new list at the current
            // position.
            updateBackground()
        }
    /**
     * Index into items that picks the backdrop image; starting at 1 means the second item is used
     * until this changes.
     */
    var position = 1

    init {
        val transitionLayout = this.inflate2(R.layout.anj, false) as MotionLayout
        addView(transitionLayout)
        // This comes after addView because findViewById searches this view's children. On small
        // screens the top container's ratio becomes h,16:6, so its height follows its width at 16
        // to 6; if the params are not ConstraintLayout params they are left unchanged.
        if (ScreenMetrics.isSmallScreen()) {
            val topContainer = findViewById<View>(R.id.an6)
            val layoutParams = topContainer.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,16:6"
                topContainer.layoutParams = layoutParams
            }
        }

        transitionLayout.setTransitionListener(DetailHighlightTransitionListener(this))
    }

    fun updateBackground() {
        val bgImage = findViewById<MTSimpleDraweeView>(R.id.an5)
        // Fresco blurs the decoded image with radius 25 over 10 iterations before it is shown.
        val imageRequestBuilder =
            ImageRequestBuilder.newBuilderWithSource(ImageLoader.parseUri(items.getOrNull(position)?.subtitle))
                .setPostprocessor(BlurPostProcessor(25, bgImage.context, 10))
        // The backdrop is decoded at 180 by 240 only when the optimizer reports that resizing is
        // on; otherwise it is decoded at full size.
        if (ImageOptimizer.isResizeEnabled()) {
            imageRequestBuilder.setResizeOptions(ResizeOptions(180, 240))
        }
        // Passing the old controller lets Fresco reuse it rather than build a fresh one on each
        // refresh.
        bgImage.controller =
            Fresco.newDraweeControllerBuilder().setOldController(bgImage.controller)
                .setImageRequest(imageRequestBuilder.build())
                .build()
    }

    /**
     * Declared after init, so it is created after the layout is inflated; Kotlin runs property
     * initializers and init blocks in the order they are written.
     */
    val gestureDetector = GestureDetector(context, DetailTapListener(this))
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees each event that passes through interception, but the default return
        // value is kept, so children still receive their touches.
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
