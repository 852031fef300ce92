/*
 * A FrameLayout that inflates the publish-option holder layout, adds it as its only child and
 * keeps its binding. Clicks on that child are forwarded to an optional callback, which receives
 * this holder view.
 */
package mobi.renvitec.community.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util2.AppContext
import com.toon.novel.ease.R
import mobi.renvitec.community.databinding.LayoutPublishOptionHolderBinding

// The attribute set is not passed on to FrameLayout.
class PublishOptionHolderView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, null, defStyle) {

    /**
     * Inflated with attachToRoot false and then added through also, so inflate returns the layout
     * root that bind needs rather than this view.
     */
    val binding = LayoutPublishOptionHolderBinding.bind(
        LayoutInflater.from(AppContext.get())
            .inflate(R.layout.layout_publish_option_holder, this, false)
            .also { addView(it) }
    )
    /**
     * While null, background clicks do nothing.
     */
    var onBgClickCallback: ((View) -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            // Here this is the holder view, not the clicked root.
            onBgClickCallback?.invoke(this)
        }
    }



    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_STYLE = 0
    }
}
