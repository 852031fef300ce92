/*
 * Extends InfoDialog with a header image and an optional editor row, configured through the fields
 * of EditorHeaderParams. init reads those fields once, after the superclass constructor has run,
 * so changing them later has no effect on a built dialog. getLayoutId returns the same layout
 * whatever needShowLine is.
 */
package author.dialog

import android.content.Context
import android.view.View
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class EditorHeaderView(builder: EditorHeaderParams) : InfoDialog(builder) {
    override fun getLayoutId(needShowLine: Boolean): Int {
        return R.layout.oi
    }

    class EditorHeaderParams(context: Context) :
        BaseDialogBuilder<EditorHeaderView, EditorHeaderParams>(
            context
        ) {
        @JvmField var imageUrl = ""
        @JvmField var editorVisible = false
        /** The header image used when imageUrl is empty (0 keeps the layout's own). */
        @JvmField var imageRes = 0
        /** The editor row reports clicks to editorCallback. */
        @JvmField var hasEarningEditor = false
        /** The dialog offers its cancel (negative) button. */
        @JvmField var hasCancel = false
        @JvmField var editorCallback: BaseDialogBuilder.ButtonClickListener<EditorHeaderView>? = null

        fun setContent(resId: Int) = setMessage(resId)
        fun setButton(resId: Int) = setPositiveText(resId)
        fun setCancelText(resId: Int) = setNegativeText(resId)
    }

    init {
        findViewById<View>(R.id.a9q).visibility =
            if (builder.editorVisible) View.VISIBLE else View.GONE
        // A non-empty imageUrl wins; otherwise a non-zero imageRes is used; otherwise the image
        // view keeps whatever its layout sets.
        if (StringUtils2.isNotEmpty(builder.imageUrl)) {
            (findViewById<View>(R.id.a9p) as SimpleDraweeView).setImageURI(builder.imageUrl)
        } else if (builder.imageRes != 0) {
            (findViewById<View>(R.id.a9p) as SimpleDraweeView).setActualImageResource(builder.imageRes)
        }
        // Copied into a local val because Kotlin cannot smart-cast the builder's mutable var to
        // non-null inside the lambda.
        val editorCallback = builder.editorCallback
        // Clicks are forwarded only when hasEarningEditor is set and a callback exists.
        // editorVisible on its own only shows the row.
        if (builder.hasEarningEditor && editorCallback != null) {
            findViewById<View>(R.id.a9q).setOnClickListener { editorCallback.onClick(this, it) }
        }
    }
}
