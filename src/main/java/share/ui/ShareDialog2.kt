/*
 * Builds a plain dialog whose content is an inflated share-picture layout, bound by hand so that
 * all twelve required child views are checked during construction. The only behaviour wired here
 * is the share button, which passes the dialog, its context and the given callback to
 * ItemClickHandler.
 */
package share.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.postdetail2.ItemClickHandler
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.InstagramContentSharePicBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout
import share.listener.ShareCallback

class ShareDialog2(context: Context, callback: ShareCallback) : Dialog(context) {
    /**
     * Compiled as a public field with no getter, so Java code reads the bound views directly.
     */
    @JvmField
    val binding: InstagramContentSharePicBinding

    init {
        // Inflated with no parent, so the root's layout params are settled only when
        // setContentView attaches it to the dialog window.
        val inflate = LayoutInflater.from(context).inflate(R.layout.y3,
            null,
            false)

        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(id)
        )

        // Any absent id throws a NullPointerException naming that resource, so a layout mismatch
        // surfaces here rather than later as a null view.
        binding = InstagramContentSharePicBinding(
            inflate as LinearLayout,
            ViewBindings.findChildViewById<SimpleDraweeView>(inflate, R.id.ie) ?: missingView(R.id.ie),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.ik) ?: missingView(R.id.ik),
            ViewBindings.findChildViewById<View>(inflate, R.id.zh) ?: missingView(R.id.zh),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.yf) ?: missingView(R.id.yf),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.yg) ?: missingView(R.id.yg),
            ViewBindings.findChildViewById<SimpleDraweeView>(inflate, R.id.ym) ?: missingView(R.id.ym),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.z_) ?: missingView(R.id.z_),
            ViewBindings.findChildViewById<RCRelativeLayout>(inflate, R.id.aqs) ?: missingView(R.id.aqs),
            ViewBindings.findChildViewById<View>(inflate, R.id.b5p) ?: missingView(R.id.b5p),
            ViewBindings.findChildViewById<ImageView>(inflate, R.id.b9k) ?: missingView(R.id.b9k),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.c25) ?: missingView(R.id.c25),
            ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.c2_) ?: missingView(R.id.c2_)
        )
        setContentView(binding.root)


        // Attached in the constructor, so the button responds as soon as the dialog is shown.
        binding.shareButton.setOnClickListener(ItemClickHandler(this, context, callback, 3))
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_FLAGS = 0
    }
}
