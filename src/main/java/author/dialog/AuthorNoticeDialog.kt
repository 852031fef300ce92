/*
 * Shows a non-cancelable notice built from a DialogData value: a title, content, a group name with
 * a string-resource fallback, and a link. onCreate inflates and binds the layout, sets it as the
 * content view, fills the texts, wires the clicks and then fires onReady. The link view dismisses
 * the dialog and then forwards the click to clickListener, while the close view only dismisses.
 * onReady must be set before the dialog is first shown. clickListener is read when the click
 * happens, so it can be set later.
 */
package author.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.DialogEnwAuthorNoticeBinding

class AuthorNoticeDialog(private val context: Context, @JvmField val dialogData: DialogData) :
    Dialog(context, R.style.gj) {
    /**
     * A hand-written value type whose equals and hashCode both cover all four fields, so instances
     * with equal fields compare equal and hash alike. Because the fields are var, changing one
     * after the instance is stored in a hash-based collection changes its hash.
     */
    class DialogData(
        var title: String,
        var content: CharSequence,
        var groupName: CharSequence?,
        var clickUrl: String?
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || (other is DialogData && title == other.title && content == other.content && groupName == other.groupName && clickUrl == other.clickUrl)
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Each step multiplies by 31, and null fields add 0. For example, with groupName and
            // clickUrl null the result is 31*31*(31*hash(title)+hash(content)).
            result = 31 * result + content.hashCode()
            result = 31 * result + (groupName?.hashCode() ?: 0)
            result = 31 * result + (clickUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DialogData(" +
                    "title=" + title +
                    ", content=" + content +
                    ", groupName=" + groupName +
                    ", clickUrl=" + clickUrl +
                    ')'
        }
    }

    companion object {
        // Read, and not otherwise used, by the shared Java callback groups (BundleCreators).
        const val defaultValue = 0
    }

    lateinit var binding: DialogEnwAuthorNoticeBinding
    var onClose: (() -> Unit)? = null
    var onReady: (() -> Unit)? = null
    var clickListener: View.OnClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewInflate = LayoutInflater.from(context).inflate(R.layout.om, null, false)
        val bind =
            DialogEnwAuthorNoticeBinding.bind(viewInflate)
        binding = bind
        setContentView(bind.root)
        setCancelable(false)
        with(binding) {
            titleTv.text = dialogData.title
            contentTv.text = dialogData.content
            // A null groupName shows the resource string in its place; an empty one is shown as
            // empty.
            groupNameTv.text = dialogData.groupName ?: context.resources.getString(R.string.bcs)
            // The dialog is dismissed first, so the listener runs with the dialog already closing.
            linkTv.setOnClickListener {
                dismiss()
                clickListener?.onClick(it)
            }
            closeView.setOnClickListener {
                dismiss()
            }
            linkTv.text = ">>" + context.resources.getString(R.string.jb) + "<<"

        }
        onReady?.invoke()
    }
}
