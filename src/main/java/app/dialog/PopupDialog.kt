package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * The popup that the server pushes (PopupSubscriber): an optional image, a title, the content
 * (R.id.a50) and a description line that the caller makes tappable.
 */
class PopupDialog(context: Context) : Dialog(context) {

    /** The dialog's layout. */
    val contentView: View? = LayoutInflater.from(context).inflate(R.layout.dialog_popup_message, null)

    private val titleView: TextView
    private val contentTextView: TextView
    private val imageView: SimpleDraweeView

    /** The description line; hidden until the caller shows it. */
    val descView: TextView

    /** The description text the caller put in descView. */
    var desc: String? = null

    init {
        val root = contentView!!
        setContentView(root)
        titleView = root.findViewById(R.id.popup_message_title)
        contentTextView = root.findViewById(R.id.a50)
        imageView = root.findViewById(R.id.popup_message_image)
        descView = root.findViewById(R.id.popup_message_desc)
    }

    /** An empty title hides the title line. */
    fun setTitleText(title: String?) {
        titleView.text = title
        titleView.isVisible = !title.isNullOrEmpty()
    }

    fun setContentText(content: String?) {
        contentTextView.text = content
    }

    /** The image shows only when there is a url. */
    fun setImageUrl(url: String?) {
        imageView.isVisible = !url.isNullOrEmpty()
        if (!url.isNullOrEmpty()) {
            imageView.setImageURI(url)
        }
    }
}
