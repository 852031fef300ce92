/*
 * Sets up a sign-up form inflated from its layout. It sets a title string, uses the current theme
 * to color the email and password fields and two dividers, and gives the terms, privacy and
 * sign-in texts the Roboto font. The password is masked, and the MT_2120_LOGIN_UI_REVISION ability
 * adds a letter-spacing watcher to it. Terms clicks reach the parent fragment through
 * SignUpCallbacks, and the other clicks go to indexed listener classes.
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
import app.audio.playlist.ClickDispatcher as FragmentActionListener
import app.episode.ui.LetterSpacingWatcher
import app.greeting.ClickDispatcher
import app.feed2.ClickDispatcher as FragmentClickHandler
import app.theme.ThemeManager
import app.util2.AbilityConfig
import app.util2.FontManager
import app.listener2.ActionClickListener as IndexedClickListener

class EmailSignUpFragment : LoginFragment() {

    /**
     * Found on the parent with a safe cast, so a parent that does not implement it makes the terms
     * click do nothing.
     */
    interface SignUpCallbacks {
        fun onTermsClick()

        fun onPrivacyClick()

        fun onSignUpSuccess()
    }

    /** A parent fragment that hears the nav bar's back click. */
    interface Listener {
        fun onBackClick()
    }

    companion object {
        const val DEFAULT_VALUE6 = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pl, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before styling; a layout without this view simply skips it.
        view.findViewById<TextView>(R.id.bfw)?.setText(R.string.akt)
        // Read once; every color below comes from this same theme.
        val theme = ThemeManager.getTheme(context)

        val emailEt = getView()?.findViewById<EditText>(R.id.a9w)
        if (emailEt != null) {
            emailEt.typeface = FontManager.getRobotoRegular(emailEt.context)
            emailEt.setTextColor(theme.textColor)
            emailEt.setHintTextColor(theme.hintColor)
        }

        val passwordEt = getView()?.findViewById<EditText>(R.id.bl0)
        if (passwordEt != null) {
            passwordEt.typeface = FontManager.getRobotoRegular(passwordEt.context)
            passwordEt.transformationMethod = PasswordTransformationMethod()
            passwordEt.setTextColor(theme.textColor)
            passwordEt.setHintTextColor(theme.hintColor)
            if (AbilityConfig.checkAbilityByKeys("MT_2120_LOGIN_UI_REVISION", listOf("MT"), null)) {
                passwordEt.addTextChangedListener(LetterSpacingWatcher(passwordEt))
            }
        }

        getView()?.findViewById<View>(R.id.a9u)?.setBackgroundColor(theme.dividerColor)
        getView()?.findViewById<View>(R.id.bkx)?.setBackgroundColor(theme.dividerColor)

        val termsTextView = view.findViewById<TextView>(R.id.c3_)
        if (termsTextView != null) {
            termsTextView.typeface = FontManager.getRobotoRegular(termsTextView.context)
            // Unlike the other texts, terms clicks are handled here in a lambda rather than by an
            // indexed listener class.
            termsTextView.setOnClickListener { (parentFragment as? SignUpCallbacks)?.onTermsClick() }
        }

        val privacyTextView = view.findViewById<TextView>(R.id.c3a)
        if (privacyTextView != null) {
            privacyTextView.typeface = FontManager.getRobotoRegular(privacyTextView.context)
            privacyTextView.setOnClickListener(ClickDispatcher(this, 18))
        }

        val signInTextView = view.findViewById<TextView>(R.id.ai3)
        if (signInTextView != null) {
            signInTextView.typeface = FontManager.getRobotoRegular(signInTextView.context)
            // This listener is built with the TextView itself, not the fragment, with index 14.
            signInTextView.setOnClickListener(IndexedClickListener(signInTextView, 14))
        }

        // Index 18 is also used for the privacy text, but with a different listener class.
        view.findViewById<View>(R.id.bfq)?.setOnClickListener(FragmentActionListener(this, 18))
        view.findViewById<View>(R.id.bf5)?.setOnClickListener(FragmentClickHandler(this, 16))
    }
}
