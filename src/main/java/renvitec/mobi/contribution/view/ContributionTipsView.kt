/*
 * Tips bar inflated from a layout into this frame. Its setters push text into the bound views, and
 * setting clickUrl makes the clickable text run clickCallback and then open the URL with an
 * ACTION_VIEW intent.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.toon.novel.ease.R

import renvitec.mobi.renvitec_contribution.databinding.LayoutContributionTipsBinding

/**
 * 投稿提示view
 */
class ContributionTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding: LayoutContributionTipsBinding
    @JvmField var clickCallback: (() -> Unit)? = null

    var clickableText: String? = null
        set(value) {
            // A null value leaves the view's current text unchanged but still clears the stored
            // value.
            value?.run { binding.tvClickable.setText(value) }
            field = value
        }
    var tipsText: String? = null
        set(value) {
            value?.run { binding.tvTips.setText(value) }
            field = value
        }
    var clickUrl: String? = null
        set(value) {
            // clickCallback is read when the tap happens, so a callback set after clickUrl still
            // runs. A null url keeps any listener installed earlier.
            value?.let { url ->
                binding.tvClickable.setOnClickListener {
                    clickCallback?.invoke()
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
            field = value
        }

    init {
        // With attachToRoot false, inflate returns the inflated root itself, which is then added
        // to this view and bound.
        binding = LayoutContributionTipsBinding
            .bind(LayoutInflater.from(context)
                .inflate(R.layout.a5t, this, false)
                .apply { addView(this@apply) })
        clickCallback    = {}
    }

    /**
     * 绑定点击事件回调
     */
    fun setOnClickText(callback: () -> Unit) {
        clickCallback = callback
    }

    companion object {
        internal const val DEFAULT_ZERO = 0
    }
}
