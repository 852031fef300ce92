/*
 * Builds a popup from the values held in a Builder. On construction it inflates its layout, looks
 * up every child view and fills only the views whose Builder value is non-null, so other views
 * keep their layout defaults. The Builder's title fills the subtitle view, and tapping the title
 * view dismisses the dialog. Binding runs in init, so the Builder must be filled before the
 * constructor is called; later changes to it are not shown.
 */
package app.content4

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class ContributionDialog(var builder: Builder) : Dialog(builder.context, R.style.gj) {

    init {
        bindViews()
    }

    private fun bindViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.a4b, null)
        val bg = contentView.requireView<SimpleDraweeView>(R.id.iv)
        val coverImg = contentView.requireView<SimpleDraweeView>(R.id.ix)
        val layoutRoot = contentView.requireView<ConstraintLayout>(R.id.iz)
        contentView.requireView<View>(R.id.am5)
        val tvTitle = contentView.requireView<MTypefaceTextView>(R.id.bj9)
        contentView.requireView<ConstraintLayout>(R.id.bjd)
        val tvSubTitle = contentView.requireView<ThemeTextView>(R.id.bps)
        val tvForumName = contentView.requireView<ThemeTextView>(R.id.btl)
        val tvEditorName = contentView.requireView<ThemeTextView>(R.id.btm)
        val tvContent = contentView.requireView<ThemeTextView>(R.id.btr)
        setContentView(contentView)

        builder.imageUrl?.let {
            coverImg.setImageURI(it)
        }
        builder.subContent?.let {
            tvEditorName.text = it
        }
        builder.content?.let {
            tvContent.text = it
        }
        builder.title?.let {
            tvSubTitle.text = it
        }
        // A non-null action text also reveals its view; a null one leaves the view's layout
        // visibility as it is.
        builder.actionText?.let {
            tvForumName.visibility = View.VISIBLE
            tvForumName.text = it
        }
        // A null or empty URL leaves the background view untouched; otherwise the load is posted
        // to the view.
        RewardHelper.loadBackground(bg, builder.backgroundUrl, -1, layoutRoot)
        tvTitle.setOnClickListener { dismiss() }
    }

    // Every child of the layout is required; a missing one fails like a view binding does.
    private fun <T : View> View.requireView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Holds mutable values that the dialog reads once, when it is constructed.
     */
    class Builder(val context: Context) {
        var backgroundUrl: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var content: String? = null
        var subContent: String? = null
        var actionText: String? = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
