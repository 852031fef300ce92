/*
 * Runs the email registration screen: it reads an email and password, checks them locally and asks
 * EmailPasswordVM for a verification code. onRegisterClicked validates the input, reports the
 * click, and only on valid input calls fetchVerificationCode. When sendCodeSuccess emits true, the
 * input is checked again and a page built by UrlBuilder is opened with the register flag, type 2,
 * email, password and login source. onActivityResult opens the same page after request 1101
 * returns RESULT_OK. The keyboard listener added in onViewCreated must be removed in
 * onDestroyView, so its handle is kept in a field.
 */
package account

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click3.ClickRouter
import app.callback3.EventDispatcher
import app.comment.BaseFragment
import app.beldavik.ui.ActionClickListener
import app.beldavik.ui.DispatchClickListener
import app.episode.ui.LetterSpacingWatcher
import app.nav.UrlBuilder
import app.observer.FunctionObserver
import app.passport.vm.EmailPasswordVM
import app.ui.popup.ToastCompat
import app.util2.AppContext
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.nav.NavBarWrapper
import ui.picker.EmailSuffixAdapter

class EmailRegisterFragment : BaseFragment() {

    /**
     * Set in onViewCreated before any observer or click can use it, so onRegisterClicked must not
     * run before the view exists.
     */
    lateinit var emailVerifyVM: EmailPasswordVM

    /**
     * Public so that EmailSuffixListener can rewrite the typed email; it stays null until
     * onViewCreated and is read null-safely everywhere.
     */
    var emailView: TextView? = null
    var passwordView: TextView? = null
    /**
     * Kept only so onDestroyView can hand the same instance back to
     * KeyboardUtils.removeKeyboardListener.
     */
    var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    lateinit var rvAutoCompleteEmailSuffix: RecyclerView
    lateinit var keyboardView: View
    /**
     * Forwarded as KEY_LOGIN_SOURCE to the opened page; it keeps the default 2 unless the
     * arguments hold another value.
     */
    var loginSource: Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both give 2, so loginSource is never left unset.
        loginSource = arguments?.getInt("KEY_LOGIN_SOURCE", 2) ?: 2
        emailVerifyVM = ViewModelProvider(this).get(EmailPasswordVM::class.java)
        // Set right after the view model is obtained, before onRegisterClicked can request a code.
        emailVerifyVM.sendType = 2
        //注册

        emailView = view.findViewById(R.id.a9w)
        emailView?.onFocusChangeListener = EmailSuffixFocusListenerOfLogin(this)

        passwordView = view.findViewById(R.id.bl0)
        // The password starts masked; the checkbox listener below switches between masked and
        // plain text.
        passwordView?.transformationMethod = PasswordTransformationMethod()
        passwordView?.let {
            it.setOnEditorActionListener(EditorActionListenerOfLogin(this))
            it.addTextChangedListener(LetterSpacingWatcher(it))
        }
        view.findViewById<NavBarWrapper>(R.id.ld)
            ?.let {
                it.navIcon2.visibility = View.GONE
                it.back.setOnClickListener { activity?.finish() }
                // The cast assumes the nav bar's parent gives it MarginLayoutParams; any other
                // params type throws ClassCastException here.
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = DeviceInfo2.getCachedInt(25)
            }

        view.findViewById<View>(R.id.xr).setOnClickListener(DispatchClickListener(this, 7))
        view.findViewById<TextView>(R.id.b9h).run {
            // OR-ing keeps the existing paint flags and only adds the underline.
            paintFlags = Paint.UNDERLINE_TEXT_FLAG or paintFlags
            setOnClickListener(ActionClickListener(this@EmailRegisterFragment, 5))
        }
        view.findViewById<TextView>(R.id.b9e).run {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG or paintFlags
            setOnClickListener(ClickRouter(this@EmailRegisterFragment, 29))
        }
        view.findViewById<CheckBox>(R.id.boy)
            .setOnCheckedChangeListener { _, isChecked ->
                // Checked shows the password as plain text; unchecked masks it again.
                view.findViewById<TextView>(R.id.bl0).transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod()
            }
        // Tapping a suffix goes to EmailSuffixListener, which puts the suffix in place of whatever
        // follows the first "@".
        rvAutoCompleteEmailSuffix = view.findViewById<RecyclerView>(R.id.bwr).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter =
                EmailSuffixAdapter(
                    listOf(
                        "@gmail.com",
                        "@yahoo.com",
                        "@hotmail.com",
                        "@qq.com",
                        "@yahoo.com.hk",
                    ),
                    EmailSuffixListener(this@EmailRegisterFragment)
                )
        }

        // The placeholder's height is set to the computed keyboard height before the first layout
        // pass.
        keyboardView = view.findViewById(R.id.az8)
        (keyboardView.layoutParams as ConstraintLayout.LayoutParams).height =
            KeyboardUtils.computeKeyboardHeight(activity)
        // The returned listener is stored because the same object is needed for removal in
        // onDestroyView.
        keyboardLayoutListener = KeyboardUtils.addKeyboardListener(activity, EventDispatcher(this, 8))

        // Observed with the view's lifecycle owner, so the observer is removed with this fragment's
        // view. After a successful code send, input is checked again and the
        // registration page is opened with the email, password and login source.
        emailVerifyVM.sendCodeSuccess.observe(
            viewLifecycleOwner,
            FunctionObserver({
                // Comparing with true skips both null and false emissions.
                if (it == true) {
                    // Input is checked again at this point; if it fails, the user sees the toast
                    // and no page opens.
                    if (validateInput()) {
                        val builder = UrlBuilder()
                        builder.setHostFromResource(R.string.bi_)
                        builder.putString("register", "true")
                        builder.putInt("type", 2)
                        builder.putString("email", emailView?.text.toString())
                        builder.putString("password", passwordView?.text.toString())
                        builder.putInt("KEY_LOGIN_SOURCE", loginSource)
                        builder.open(AppContext.getContext())
                    }
                }
            }, 18)
        )
        // Also bound to the view's lifecycle. Each non-null message is passed to ToastAction.
        emailVerifyVM.toastMessage.observe(viewLifecycleOwner) { message -> message?.let { ToastAction(it) } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.u8, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal is skipped when no listener was stored.
        keyboardLayoutListener?.let {
            KeyboardUtils.removeKeyboardListener(activity, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, is ignored.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("verify_code")
            //点击 注册 验证完之后 直接放行注册
            if (validateInput()) {
                val builder = UrlBuilder()
                builder.setHostFromResource(R.string.bi_)
                builder.putString("register", "true")
                builder.putInt("type", 2)
                builder.putString("email", emailView?.text.toString())
                builder.putString("password", passwordView?.text.toString())
                builder.putInt("KEY_LOGIN_SOURCE", loginSource)
                // Unlike the path through sendCodeSuccess, this launch carries request code 1101,
                // the same code checked above.
                builder.setRequestCode(1101)
                builder.open(AppContext.getContext())
            }
        }
    }

    companion object {
        /**
         * Sent as the "state" value in the registration click report.
         */
        const val STATE_NONE = 0
    }

    fun onRegisterClicked() {
        // 参数校验
        val inputOk = validateInput()
        val errorMessage = if (inputOk) "" else "input error by client"
        // 上报行为
        EventReporter.reportButtonClick( "邮箱注册完成", Bundle().apply {
            putInt("state", STATE_NONE)
            putString("error_message", errorMessage)
        })
        if (inputOk) {
            // Only valid input starts a request; its result comes back through sendCodeSuccess,
            // observed in onViewCreated.
            emailVerifyVM.fetchVerificationCode(emailView?.text.toString())
        }
    }

    /**
     * Returns true only if both fields hold non-blank text and the password has at least 6
     * characters; each failure shows its own toast. For example, a password of "abc" has length 3,
     * so b2z is skipped, atz is shown and false is returned. The email format itself is not
     * checked.
     */
    fun validateInput(): Boolean {
        val emailText = emailView?.text?.toString()
        val passwordText = passwordView?.text?.toString()

        // A view that is still null yields a null string, which counts as blank here.
        if (emailText.isNullOrBlank() || passwordText.isNullOrBlank()) {
            ToastCompat.createShortRes(R.string.b2z).show()
            return false
        }
        // By this point passwordText has been smart-cast to non-null by the blank check above.
        if (passwordText.length < 6) {
            ToastCompat.createShortRes(R.string.atz).show()
            return false
        }
        return true
    }
}
