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
        var imageUrl = ""
        var editorVisible = false
    }

    /**
     * Builder fields are read once, at construction. Changing the builder later has no effect on
     * this view.
     */
    init {
        findViewById<View>(R.id.a9q).visibility =
            if (builder.editorVisible) View.VISIBLE else View.GONE
        // With the default empty imageUrl, the layout's own image is left untouched.
        if (StringUtils2.isNotEmpty(builder.imageUrl)) {
            (findViewById<View>(R.id.a9p) as SimpleDraweeView).setImageURI(builder.imageUrl)
        }
    }
}
