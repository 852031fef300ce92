package app.auth

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

/**
 * Find-password's first step: the account's email. Continue keeps it in the shared view model and
 * moves on to GetCodeFragment, which shows it and asks the server for a code for it.
 */
class EmailSignInFragment : AuthFragment() {
    lateinit var emailInput: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.find_password_email, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        emailInput = view.findViewById(R.id.a9w)
        emailInput.setText(vm.currentEmail)
        view.findViewById<View>(R.id.xr).setOnClickListener {
            val email = emailInput.text.toString().trim()
            // An empty email sends nothing: the toast asks for one.
            if (TextUtils.isEmpty(email)) {
                ToastCompat.createShortRes(R.string.ai6).show()
            } else {
                vm.currentEmail = email
                vm.postCredentials("EmailSignInFragment", "GetCodeFragment")
            }
        }
    }
}
