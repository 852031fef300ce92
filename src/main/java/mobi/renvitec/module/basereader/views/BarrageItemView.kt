/*
 * Builds one scrolling barrage row. Assigning an item clears the previous row and its animator,
 * then lays out the item's text followed by one clickable animated image per icon. It measures
 * that row and slides it forever at a steady pace from the right screen edge until it is fully
 * past the left edge. The running animator is kept in a public field, so the next assignment can
 * cancel it and a tap can pause it.
 */
package mobi.renvitec.module.basereader.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.barrage.BarrageClickListener
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.fiction.model.BarrageItem
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView

class BarrageItemView(context: Context) : FrameLayout(context) {

    /**
     * Evaluated once, on the first item that is set, then cached for the view's life; the duration
     * is computed as pixels travelled times this value.
     */
    private val speedLazy = lazy {
        12f / DeviceInfo2.getCachedInt(1)
    };
    private val speed by speedLazy;
    var animator: ObjectAnimator? = null
    var item: BarrageItem? = null
        set(value) {
            field = value
            // Clearing the views and cancelling the old animator first leaves at most one row and
            // one animation per view; a null item leaves the view empty.
            removeAllViews()
            animator?.cancel()
            animator = null
            field?.let { m ->
                var view = this@BarrageItemView.inflate2(R.layout.and) as LinearLayout;
                view.findViewById<TextView>(R.id.cro).text = m.content;
                m.icons?.forEach { e ->
                    var iconView = view.inflate2(R.layout.anb) as MTSimpleDraweeView;
                    iconView.tag = e;
                    ImageLoader.loadAnimated(
                        iconView,
                        (if (e.clicked) e.smallClickedImageUrl else e.smallImageUrl),
                        true
                    );
                    iconView.setDebouncedClickListener(
                        BarrageClickListener(
                            this@BarrageItemView,
                            m,
                            e,
                            iconView,
                        )
                    );

                    view.addView(iconView)
                };
                // Two zero specs are UNSPECIFIED measure specs, so measuredWidth is the row's
                // natural width, used both as its layout width and in its travel distance.
                view.measure(0, 0)
                val contentWidth = view.measuredWidth.toFloat()
                val params = FrameLayout.LayoutParams(contentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DeviceInfo2.getCachedInt(10), 0, 0);
                // Keeps the row off-screen to the left while the start delay runs.
                view.translationX = -contentWidth

                addView(view, params)

                val screenWidth = ScreenUtils.getScreenWidthWithContext2(context).toFloat()
                // Travel is screenWidth + contentWidth, so every row moves at the same pace; e.g.
                // 1080 + 200 px at 5 ms per px gives 6400 ms.
                val duration = ((screenWidth + contentWidth) * speed).toLong()

                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, screenWidth, -contentWidth)
                    .apply {
                        interpolator = LinearInterpolator()
                        this.duration = duration
                        repeatCount = ValueAnimator.INFINITE
                        // Staggers rows by index, e.g. index 3 waits 1500 ms; the delay applies to
                        // the first run only, not to repeats.
                        startDelay = m.index * 500L
                    }
                    .also { animator ->
                        animator.start()
                        this@BarrageItemView.animator = animator
                    }

                // A tap holds the row still; the reader resumes paused rows when it shows the
                // barrage again.
                view.setDebouncedClickListener { this@BarrageItemView.animator?.pause() }
            }

        }
}
