/*
 * Shows a form with old, new and confirm password fields and hands the confirm tap to
 * ActionClickListener with the value 1. Unlike ChangePasswordFragment, it holds no view model,
 * timer or observers. All of its work happens in onViewCreated: it inflates the layout, binds the
 * fields, masks all three inputs and forces one child of the loading view visible.
 */
package app.callbacks5

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.comment.BaseFragment
import app.dialog4.setDebouncedClickListener
import app.ui.listeners.ActionClickListener
import com.toon.novel.ease.R

class ModifyPasswordFragment : BaseFragment() {
    companion object {
        const val defaultInt: Int = 0
    }

    lateinit var oldEditText: EditText
    lateinit var newEditText: EditText
    lateinit var confirmEditText: EditText
    lateinit var pageLoading: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ve, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmBtn = view.findViewById<View>(R.id.xr)
        oldEditText = view.findViewById<EditText>(R.id.bim)
        newEditText = view.findViewById<EditText>(R.id.bgm)
        confirmEditText = view.findViewById<EditText>(R.id.xu)
        pageLoading = view.findViewById<View>(R.id.bkk)
        // Looks up b8y inside the loading view rather than the root, so it must be a child of bkk.
        pageLoading.findViewById<View>(R.id.b8y).visibility = View.VISIBLE
        newEditText.setTransformationMethod(PasswordTransformationMethod())
        oldEditText.setTransformationMethod(PasswordTransformationMethod())
        confirmEditText.setTransformationMethod(PasswordTransformationMethod())
        confirmBtn.setDebouncedClickListener(ActionClickListener(this, 1))
    }
}
