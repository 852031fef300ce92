/*
 * Shows a quoted repost: it inflates a layout, binds its root and seven child views by hand, and
 * sends every child added from outside into an inner content container. Callers pick one of three
 * states (hideRepostInfo, showRepostDeleted or showRepost). Each one toggles the visibility of the
 * text, the user row, the container and the deleted label, then calls updateBackground.
 * updateBackground picks the panel colour from whether the text is visible and from dark mode. It
 * also runs whenever the drawable state is rebuilt and when a theme change event arrives on the
 * main thread.
 */
package mobi.renvitec.widget.layout.comments.sub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import app.buffer.CollectionUtils2
import app.dispatch.MultiRunnable
import mobi.renvitec.widget.databinding.ViewRepostBinding
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeManager
import androidx.viewbinding.ViewBindings
import app.theme.ThemeChangedEvent
import belnotra.BasePageActivity
import org.greenrobot.eventbus.Subscribe

/**
 * The constructor takes a non-null AttributeSet, so creating this view from code needs an
 * attribute set as well as a context.
 */
class RepostContentView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init. The addView overrides read it to tell this view's own root apart from
     * external children. Children declared in XML are added after construction, so binding is
     * already set when they arrive.
     */
    val binding: ViewRepostBinding
    @JvmField
    var contentTextView: ThemeTextView? = null
    var userId: String? = null

    init {
        // Inflated with attachToRoot false so the root can be added below through addView, where
        // it is recognised as binding.rootView.
        val view = LayoutInflater.from(context).inflate(R.layout.ao3, this, false)

        // Each lookup throws NullPointerException naming the missing resource, so a layout without
        // any of these views fails during construction.
        var view2: View? = ViewBindings.findChildViewById(view, R.id.agy)
        val flContentContainer = view2 as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.agy)))

        view2 = ViewBindings.findChildViewById(view, R.id.b6w)
        val contentBackground = view2 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.b6w)))

        view2 = ViewBindings.findChildViewById(view, R.id.b8p)
        val llUserContainer = view2 as ThemeLinearLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.b8p)))

        view2 = ViewBindings.findChildViewById(view, R.id.ct2)
        val tvDeleted = view2 as ThemeTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ct2)))

        view2 = ViewBindings.findChildViewById(view, R.id.cxr)
        val tvRepostContent = view2 as ThemeTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cxr)))

        view2 = ViewBindings.findChildViewById(view, R.id.cni)
        val tvRepostFollow = view2 as MTypefaceTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cni)))
        view2 = ViewBindings.findChildViewById(view, R.id.cxt)
        val tvUsername = view2 as MTypefaceTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cxt)))

        // The inflated root must be a LinearLayout, otherwise this cast throws ClassCastException.
        binding = ViewRepostBinding(
            view as LinearLayout,
            flContentContainer,
            contentBackground,
            llUserContainer,
            tvDeleted,
            tvRepostContent,
            tvRepostFollow,
            tvUsername
        )
        // This call goes through the addView override, and because the child is binding.rootView
        // it reaches FrameLayout itself rather than the inner container.
        addView(binding.rootView)
        contentTextView = binding.tvRepostContent
    }

    /**
     * Shows only the content container. Since the text becomes GONE, updateBackground takes its
     * first branch and uses colour x6.
     */
    fun hideRepostInfo() {
        // debug message, not logged
        val logMessage = { "hideRepostInfo() called" }
        binding.tvRepostContent.visibility = View.GONE
        binding.llUserContainer.visibility = View.GONE
        binding.flContentContainer.visibility = View.VISIBLE
        binding.tvDeleted.visibility = View.GONE
        updateBackground()
    }

    override fun addView(child: View?) {
        // debug message, not logged
        val logMessage = { "addView() called with: child = $child" }
        // The identity check is the only route to FrameLayout's own children. Anything else,
        // including children written inside this view in XML, is placed in flContentContainer.
        if (child == binding.rootView) {
            super.addView(child)
            return
        }
        binding.flContentContainer.addView(child)
    }

    /**
     * Shows the repost text with the deleted label and hides both the user row and the content
     * container.
     */
    fun showRepostDeleted(
        repostContent: String,
        clickUrls: List<*>?,
        shouldTruncate: Boolean
    ) {
        // debug message, not logged
        val logMessage = { "showRepostDeleted() called with: repostContent = $repostContent" }
        binding.tvRepostContent.visibility = View.VISIBLE
        binding.llUserContainer.visibility = View.GONE
        binding.flContentContainer.visibility = View.GONE
        // Runs after the text is made VISIBLE, so updateBackground chooses between the dark and
        // light colours rather than x6.
        updateBackground()
        binding.tvDeleted.visibility = View.VISIBLE
        // When truncating, a 20-character string becomes its first 15 characters plus an ellipsis
        // (16 characters). A 10-character string is kept whole with no ellipsis.
        if (shouldTruncate) {
            var subString: CharSequence =
                repostContent.subSequence(0, if (repostContent.length > 15) 15 else repostContent.length)
            if (repostContent.length > 15) {
                subString = "$subString…"
            }
            binding.tvRepostContent.text = subString
        } else {
            binding.tvRepostContent.text = repostContent
        }
        val repostText = binding.tvRepostContent
        // The runnable is only posted when clickUrls has entries. It is queued on the text view
        // and runs later on the UI thread, not during this call.
        if (!CollectionUtils2.isEmpty(clickUrls)) {
            repostText.post(MultiRunnable(repostText, clickUrls, 8))
        }
    }

    /**
     * Shows the text, the user row and the content container, and hides the deleted label.
     * Truncation and posting work as in showRepostDeleted.
     */
    fun showRepost(
        repostContent: String,
        userName: String,
        isTheRepostUserFollowed: Boolean,
        clickUrls: List<*>?,
        shouldTruncate: Boolean
    ) {
        // debug message, not logged
        val logMessage = { "showRepost() called with: repostContent = [$repostContent], repostUsername = [$userName], isTheRepostUserFollowed = [$isTheRepostUserFollowed]" }
        binding.tvRepostContent.visibility = View.VISIBLE
        binding.llUserContainer.visibility = View.VISIBLE
        binding.tvDeleted.visibility = View.GONE
        binding.flContentContainer.visibility = View.VISIBLE
        updateBackground()
        // The user name is shown with an "@" prefix.
        binding.tvUsername.text = "@".plus(userName)
        // The enabled state and the label both come from isTheRepostUserFollowed: a followed user
        // gets a disabled view with string b3_, otherwise an enabled view with b3a.
        binding.tvRepostFollow.isEnabled = !isTheRepostUserFollowed
        val followText =
            context.getString(if(isTheRepostUserFollowed) R.string.b3_ else R.string.b3a)
        binding.tvRepostFollow.text = followText
        binding.tvRepostFollow.visibility = View.GONE
        if (shouldTruncate) {
            var subString: CharSequence =
                repostContent.subSequence(0, if (repostContent.length > 15) 15 else repostContent.length)
            if (repostContent.length > 15) {
                subString = "${subString}…"
            }
            binding.tvRepostContent.setText(subString)
        } else {
            binding.tvRepostContent.text = repostContent
        }
        val repostText = binding.tvRepostContent
        if (!CollectionUtils2.isEmpty(clickUrls)) {
            repostText.post(
                MultiRunnable(
                    repostText,
                    clickUrls,
                    8
                )
            )
        }
    }

    /**
     * Comparing with 0 tests against View.VISIBLE. Hidden text gives x6. Visible text gives oo
     * only when dark mode is on and the context is a BasePageActivity that supports the dark
     * theme; every other case gives p8.
     */
    fun updateBackground() {
        if (binding.tvRepostContent.visibility != 0) {
            binding.contentBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.x6))
            return
        }
        if (ThemeManager.isDarkMode()) {
            // A context that is not a BasePageActivity, for example a wrapper, yields null here
            // and falls through to p8.
            val basePageActivity = context as? BasePageActivity
            if (basePageActivity != null) {
                if (basePageActivity.isDarkThemeSupport()) {
                    binding.contentBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.oo))
                    return
                }
            }
        }
        binding.contentBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.p8))
    }

    /**
     * The framework calls this while rebuilding the drawable state, so the background is
     * recomputed on every state refresh.
     */
    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        updateBackground()
        return super.onCreateDrawableState(extraSpace)
    }

    /**
     * Invoked by EventBus on the main thread, only while this object is registered as a
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent?) {
        // Refreshing the drawable state normally calls onCreateDrawableState, which already calls
        // updateBackground, so the colour can be computed twice here.
        refreshDrawableState()
        updateBackground()
    }

    /**
     * This overload and the ones below follow the same rule as addView(child): only
     * binding.rootView goes to FrameLayout, and every other child goes to flContentContainer with
     * the same index, size or params.
     */
    override fun addView(child: View?, index: Int) {
        // debug message, not logged
        val logMessage = { "addView() called with: child = $child, index = $index" }
        if (child == binding.rootView) {
            super.addView(child, index)
        } else {
            binding.flContentContainer.addView(child, index)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        // debug message, not logged
        val logMessage = { "addView() called with: child = $child, width = $width, height = $height" }
        if (child == binding.rootView) {
            super.addView(child, width, height)
        } else {
            binding.flContentContainer.addView(child, width, height)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // debug message, not logged
        val logMessage = { "addView() called with: child = $child, params = $params" }
        if (child == binding.rootView) {
            super.addView(child, params)
        } else {
            binding.flContentContainer.addView(child, params)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == binding.rootView) {
            super.addView(child, index, params)
        } else {
            binding.flContentContainer.addView(child, index, params)
        }
    }

    companion object {
        const val ROUND_RADIUS = 0
    }
}
