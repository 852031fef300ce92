/*
 * Styles and wires an account form inflated from its layout, on top of LoginFragment.
 * onViewCreated reads the current theme once. It applies that theme to the email field, to two
 * password fields, to three divider views and to the terms text. When the
 * MT_2120_LOGIN_UI_REVISION ability is on, it also attaches letter-spacing watchers to the
 * password fields. Clicks go either to indexed listener classes built with this fragment or to the
 * parent fragment through AccountFormCallbacks.
 */
package account

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.toon.novel.ease.R
import app.episode.ui.LetterSpacingWatcher
import app.social.BooklistClickListener
import app.ui.binding.ViewClickListener
import app.theme.ThemeManager
import app.util2.AbilityConfig
import app.util2.FontManager

class AccountFormFragment : LoginFragment() {

    companion object {
        const val DEFAULT_VALUE7 = 0
    }

    /**
     * A parent fragment implements this, and the bf5 click finds it with a safe cast, so a parent
     * without it gets no callback.
     */
    interface AccountFormCallbacks {
        fun onFormSuccess()

        fun onSignUpSuccess()
    }

    /**
     * Returns null before the view exists or when the layout lacks the field. onViewCreated calls
     * it both to style the field and, behind the ability flag, to add a watcher.
     */
    fun findPasswordField(): EditText? = view?.findViewById(R.id.bkz)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One theme lookup feeds every text, hint and divider color below, so all views of the
        // form share the same theme.
        val theme = ThemeManager.getTheme(context)

        val emailEt = getView()?.findViewById<EditText>(R.id.a9w)
        if (emailEt != null) {
            emailEt.typeface = FontManager.getRobotoRegular(emailEt.context)
            emailEt.setTextColor(theme.textColor)
            emailEt.setHintTextColor(theme.hintColor)
        }

        val loginPasswordEt = getView()?.findViewById<EditText>(R.id.bl0)
        if (loginPasswordEt != null) {
            loginPasswordEt.typeface = FontManager.getRobotoRegular(loginPasswordEt.context)
            loginPasswordEt.transformationMethod = PasswordTransformationMethod()
            loginPasswordEt.setTextColor(theme.textColor)
            loginPasswordEt.setHintTextColor(theme.hintColor)
            // When this flag is on, findPasswordField() must find its view here, because the !! on
            // the next lines throws otherwise.
            if (AbilityConfig.checkAbilityByKeys("MT_2120_LOGIN_UI_REVISION", listOf("MT"), null)) {
                loginPasswordEt.addTextChangedListener(LetterSpacingWatcher(loginPasswordEt))
                val passwordField: TextView = findPasswordField()!!
                passwordField.addTextChangedListener(LetterSpacingWatcher(passwordField))
            }
        }

        val formPasswordEt = findPasswordField()
        if (formPasswordEt != null) {
            formPasswordEt.typeface = FontManager.getRobotoRegular(formPasswordEt.context)
            formPasswordEt.transformationMethod = PasswordTransformationMethod()
            formPasswordEt.setTextColor(theme.textColor)
            formPasswordEt.setHintTextColor(theme.hintColor)
            if (AbilityConfig.checkAbilityByKeys("MT_2120_LOGIN_UI_REVISION", listOf("MT"), null)) {
                formPasswordEt.addTextChangedListener(LetterSpacingWatcher(formPasswordEt))
            }
        }

        // All three dividers take the same theme divider color, and the safe calls skip any view
        // the layout does not contain.
        getView()?.findViewById<View>(R.id.a9u)?.setBackgroundColor(theme.dividerColor)
        getView()?.findViewById<View>(R.id.bkx)?.setBackgroundColor(theme.dividerColor)
        getView()?.findViewById<View>(R.id.bky)?.setBackgroundColor(theme.dividerColor)

        val termsTextView = view.findViewById<TextView>(R.id.c3_)
        if (termsTextView != null) {
            termsTextView.typeface = FontManager.getRobotoRegular(termsTextView.context)
            termsTextView.setOnClickListener(BooklistClickListener(this, 2))
        }

        view.findViewById<View>(R.id.bfq)?.setOnClickListener(ViewClickListener(this, 4))
        // The parent fragment, when it takes form callbacks, hears of the success.
        view.findViewById<View>(R.id.bf5)?.setOnClickListener { (parentFragment as? AccountFormCallbacks)?.onFormSuccess() }
    }
}
