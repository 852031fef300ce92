/*
 * Wraps an already inflated contribution detail layout and opens the work's page from it. The
 * constructor finds each required child view by ID, builds the view binding from those views and
 * wires the edit button. openDetailPage then sends the work ID, source flag and content type given
 * to the constructor through the URL router. It opens a page whose URL is built from two string
 * resources.
 */
package contribution.aitool

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.click.ClickDispatcher
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.LayoutContributionDetailInfoBinding
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView

class ContributionDetailInfoHolder(
    @JvmField var root: View,
    @JvmField var workId: Int,
    @JvmField var isFromWeex: Boolean,
    @JvmField var contentType: Int,
) {
    /**
     * Assigned once in init from the views found under root, so it never refers to views outside
     * root.
     */
    @JvmField var binding: LayoutContributionDetailInfoBinding

    @JvmField var extraInfo: String? = null

    init {
        // Every lookup throws if its ID is absent, so the holder can only be built on a root that
        // contains all nine views.
        val frameLayout: FrameLayout = root.findViewByIdOrThrow(R.id.cz)
        val draweeView: MTSimpleDraweeView = root.findViewByIdOrThrow(R.id.a14)
        val button: MTCompatButton = root.findViewByIdOrThrow(R.id.a1b)
        val textView1: MTypefaceTextView = root.findViewByIdOrThrow(R.id.a1c)
        val textView2: MTypefaceTextView = root.findViewByIdOrThrow(R.id.a1d)
        val textView3: MTypefaceTextView = root.findViewByIdOrThrow(R.id.csn)
        val textView4: MTypefaceTextView = root.findViewByIdOrThrow(R.id.cso)
        val button2: MTCompatButton = root.findViewByIdOrThrow(R.id.csp)
        val textView5: MTypefaceTextView = root.findViewByIdOrThrow(R.id.cpv)
        // root must be a ConstraintLayout; any other view type makes this cast throw
        // ClassCastException before the binding exists.
        binding = LayoutContributionDetailInfoBinding(
            root as ConstraintLayout,
            frameLayout,
            draweeView,
            button,
            textView1,
            textView2,
            textView3,
            textView4,
            button2,
            textView5,
        )
        // The work's edit button opens its edit page (ClickDispatcher 13: openDetailPage).
        button.setOnClickListener(ClickDispatcher(this, 13))
    }

    /**
     * Searches this view's children through ViewBindings and turns a missing ID into a
     * NullPointerException whose message names the resource.
     */
    private fun <T : View> View.findViewByIdOrThrow(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}",
        )

    fun openDetailPage(context: Context) {
        // Every value except is_from_weex is stored as a string. For example, workId 42 and
        // contentType 2 become "42" and "2", next to isUpdate "true".
        val bundle = bundleOf("isUpdate" to "true").apply {
            putString("id", workId.toString())
            putBoolean("is_from_weex", isFromWeex)
            putString("content_type", contentType.toString())
        }
        // No callback is passed, so nothing comes back to this holder from the opened page.
        UrlHandlerRouter.getInstance().openUrlWithCallback(
            context,
            Router.buildUrlFromResources(R.string.bjh, R.string.bn5, bundle),
            null,
        )
    }
}
