/*
 * Shows a centred dialog from layout ob whose OK button dispatches through DispatchClickListener
 * with code 5. Cancel dismisses it directly. The dialog exposes editText and an activity-scoped
 * BooklistItemsViewModel for that listener to use.
 */
package app.social

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.contribution2.BooklistItemsViewModel
import app.dialog2.BaseFragmentDialog
import app.beldavik.ui.DispatchClickListener
import com.toon.novel.ease.R
import mobi.renvitec.module.renvitec_user_center.databinding.DialogBooklistBinding

class BooklistSelectDialog : BaseFragmentDialog() {
    var editText: EditText? = null
    lateinit var viewModel: BooklistItemsViewModel

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun bindView(view: View?) {
        if (view == null) return
        this.arguments?.let {
            it.getInt("booklist_id")
        }
        // Scoped to the activity, so other fragments in the same activity share this instance.
        // viewModel must be set before OK is clicked, or the lateinit field throws.
        viewModel = ViewModelProvider(requireActivity()).get(BooklistItemsViewModel::class.java)
        DialogBooklistBinding.bind(view!!).apply {
            editText = view.findViewById(R.id.cbk)
            view.findViewById<View>(R.id.qo)!!.setOnClickListener { dismiss() }
            // this@ is required because apply rebinds this to the binding.
            view.findViewById<View>(R.id.w9)!!.setOnClickListener(DispatchClickListener(this@BooklistSelectDialog, 5))
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.ob
    }
}
