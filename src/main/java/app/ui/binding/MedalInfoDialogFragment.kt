/*
 * Shows one creator medal in a dialog: its image, title and up to three achievement rows, all
 * taken from the serialized data argument. bindView fills the layout from R.layout.tk and wires
 * the medal action to FeedActionHandler and the close view to dismiss. The dialog ignores touches
 * outside it.
 */
package app.ui.binding

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.dialog2.BaseFragmentDialog
import app.editor.FeedActionHandler
import mobi.renvitec.module.usercenter.models.CreatorMedalModel

class MedalInfoDialogFragment : BaseFragmentDialog() {

    override fun bindView(contentView: View) {
        // A missing arguments bundle or data entry makes this non-null cast throw, so the dialog
        // must be created with that argument.
        val data = arguments?.getSerializable("data") as CreatorMedalModel.CreatorMedalInfo
        contentView.findViewById<SimpleDraweeView>(R.id.a30)!!.setImageURI(data.imageUrl)
        contentView.findViewById<TextView>(R.id.a33)!!.text = data.title
        // Rows fill by achievement count. Three fills and reveals both extra rows. Two reveals
        // only the second row. None fills no row, and any other count only the first row.
        when (data.achieveMents.size) {
            3 -> {
                contentView.findViewById<TextView>(R.id.d2n)!!.text = data.achieveMents[0].caption
                contentView.findViewById<TextView>(R.id.d2m)!!.text = data.achieveMents[0].value.toString()
                contentView.findViewById<TextView>(R.id.d2q)!!.text = data.achieveMents[1].caption
                contentView.findViewById<TextView>(R.id.d2p)!!.text = data.achieveMents[1].value.toString()
                // The first row's visibility is never set here, so it keeps whatever the layout
                // gives it; only the two extra rows are revealed.
                contentView.findViewById<View>(R.id.d2r)!!.visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.d2t)!!.text = data.achieveMents[2].caption
                contentView.findViewById<TextView>(R.id.d2s)!!.text = data.achieveMents[2].value.toString()
                contentView.findViewById<View>(R.id.d2u)!!.visibility = View.VISIBLE
            }
            2 -> {
                contentView.findViewById<TextView>(R.id.d2n)!!.text = data.achieveMents[0].caption
                contentView.findViewById<TextView>(R.id.d2m)!!.text = data.achieveMents[0].value.toString()
                contentView.findViewById<TextView>(R.id.d2q)!!.text = data.achieveMents[1].caption
                contentView.findViewById<TextView>(R.id.d2p)!!.text = data.achieveMents[1].value.toString()
                contentView.findViewById<View>(R.id.d2r)!!.visibility = View.VISIBLE
            }
            0 -> {
                // With no achievements, no row is filled.
            }
            else -> {
                // One or more than three achievements land here.
                contentView.findViewById<TextView>(R.id.d2n)!!.text = data.achieveMents[0].caption
                contentView.findViewById<TextView>(R.id.d2m)!!.text = data.achieveMents[0].value.toString()
            }
        }
        contentView.findViewById<View>(R.id.a31)!!.setOnClickListener(
            FeedActionHandler(this, data, 12)
        )
        contentView.findViewById<View>(R.id.pa)!!.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the dialog no longer dismiss it; the close view is the way out provided
        // here.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * 0 equals Gravity.NO_GRAVITY; how it is applied is up to BaseFragmentDialog.
     */
    override fun getGravity(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.tk
    }
}
