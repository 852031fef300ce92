/*
 * Holds a reader overlay, inflated on first use, with a top toolbar and a bottom footer that slide
 * in and out. toggleOperation flips operationVisible and calls animateOperation. When the toolbar
 * animation ends, the overlay's visibility is set. If the view model's needsRefresh value then
 * differs from operationVisible, another toggle runs, so the overlay catches up with changes made
 * during the slide. The constructor creates the shared RalnoNixViewModel and observes its
 * needsRefresh and detail values.
 */
package app.ralnonix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import belnotra.ActivityViewModels
import app.ralnonix.RalnoNixViewModel
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.reader.h5.databinding.RalnoNixOperationVhBinding

class RalnoNixOperationVH(@JvmField val activity: FragmentActivity, val onClickListener: (v: View) -> Unit) {
    val tag = "H5ReaderOperationVH"

    /**
     * Holds the requested state, not the finished one, because it flips at the start of a toggle.
     */
    var operationVisible = false
    /**
     * True from the start of animateOperation until the toolbar animation's end callback.
     */
    var animating = false

    /**
     * Inflated with no parent, so it is not attached to any container here.
     */
    val itemView by lazy {
        var layout = R.layout.xm
        LayoutInflater.from(activity).inflate(layout, null, false)
    }

    val binding by lazy {
        RalnoNixOperationVhBinding.bind(this.itemView)
    }
    val viewModel by lazy {
        ActivityViewModels.getVM(activity, RalnoNixViewModel::class.java)
    }

    val animDuration = 200L
    /**
     * The toolbar moves up 76 dp and the footer down 64 dp, both turned into pixels once at
     * construction.
     */
    val toolbarOffset = ScreenUtils.dpToPx(76f).toFloat()
    val footerOffset = ScreenUtils.dpToPx(64f).toFloat()

    /**
     * Both observers use the activity as lifecycle owner, so they stop when it is destroyed.
     */
    init {
        viewModel.needsRefresh.observe(activity, Observer(VisibilityChangeHandler(this)))
        viewModel.detail.observe(activity, Observer(EpisodeTitleUpdater(this)))
    }

    val helpUrls = mapOf(
        "en" to "app://https://reader.example/h5/web/simpleweb?key=fwtk-en&_language=en",
        "id" to "app://https://reader.example/h5/web/simpleweb?key=fwtkid&_language=id",
        "vi" to "app://https://reader-vn.example/h5/web/simpleweb?key=fwtkvn&_language=vi",
    )

    /**
     * The config value is read on the first access only.
     */
    val helpUrlLazy = lazy { ConfigUtil.getString(AppHelper.getApplication(), "reader.h5_reader_help") }

    fun animateOperation(show: Boolean) {
        animating = true
        val targetTopTranslationY: Float
        val targetBottomTranslationY: Float
        // Start positions are set before each run; for example, showing puts the toolbar at
        // -toolbarOffset and then slides it to 0.
        if (show) {
            targetTopTranslationY = 0f
            targetBottomTranslationY = 0f
            binding.toolbarLayout.translationY = -toolbarOffset
            binding.footerLayout.translationY = footerOffset
        } else {
            targetTopTranslationY = -toolbarOffset
            targetBottomTranslationY = footerOffset
            binding.toolbarLayout.translationY = 0f
            binding.footerLayout.translationY = 0f
        }
        // Only the toolbar animation has the end listener; the footer animation runs for the same
        // time without one.
        binding.toolbarLayout.animate().translationY(targetTopTranslationY).setDuration(animDuration)
            .setListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // When hiding, the view stays visible during the slide and becomes GONE only
                    // here.
                    itemView.visibility = if (show) View.VISIBLE else View.GONE
                    animating = false
                    if (viewModel.needsRefresh.value != operationVisible) {
                        // state changed during the animation, toggle again
                        // (the message lambda is never invoked)
                        { "operationState not equal visible($operationVisible), toggle again" }
                        toggleOperation()
                    }
                }
            }).start()
        binding.footerLayout.animate().translationY(targetBottomTranslationY).setDuration(animDuration).start()
    }

    fun toggleOperation() {
        // Flipped before the animation starts, so the end check compares needsRefresh with the new
        // target.
        operationVisible = !operationVisible
        // the message lambdas below are never invoked
        if (operationVisible) {
            { "show" }
            itemView.visibility = View.VISIBLE
            animateOperation(true)
        } else {
            { "hide" }
            animateOperation(false)
        }
    }

    /**
     * A disabled view is also dimmed to 0.4 alpha, and an enabled one gets full alpha.
     */
    fun View.setViewEnabled(enabled: Boolean) {
        this.setEnabled(enabled)
        this.alpha = ConditionalSelector.select(enabled, 1.0f, 0.4f)
    }
}
