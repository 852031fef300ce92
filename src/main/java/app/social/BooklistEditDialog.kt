/*
 * Shows a centred dialog built from layout ob, reading an optional "type" argument when its view
 * is bound. It wires its two buttons to external click listeners and passes itself in, so those
 * listeners can reach editText and type.
 */
package app.social

import android.view.Gravity
import android.view.View
import android.widget.EditText
import app.core2.UserManager
import app.dialog2.BaseFragmentDialog
import app.listener2.SwitchClickListener
import com.toon.novel.ease.R
import listeners.ActionClickListener
import mobi.renvitec.module.renvitec_user_center.databinding.DialogBooklistBinding

class BooklistEditDialog : BaseFragmentDialog() {
    var editText: EditText? = null
    /**
     * Stays DEFAULT_TYPE when there are no arguments. Bundle.getInt also yields 0 when the key is
     * absent.
     */
    var type = DEFAULT_TYPE
    /**
     * Read once, when the dialog object is constructed.
     */
    val openTime = UserManager.getUserId()

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun bindView(view: View?) {
        if (view == null) return
        this.arguments?.let {
            type = it.getInt("type")
        }
        // Inside apply, this is the binding, so the dialog must be passed as
        // this@BooklistEditDialog.
        DialogBooklistBinding.bind(view).apply {
            editText = view.findViewById(R.id.cbk)
            // Cancel (qo) closes the dialog; OK (w9) creates the list under the typed name.
            view.findViewById<View>(R.id.qo)!!.setOnClickListener(ActionClickListener(this@BooklistEditDialog, 2))
            view.findViewById<View>(R.id.w9)!!.setOnClickListener(SwitchClickListener(this@BooklistEditDialog, 8))
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.ob
    }
}
