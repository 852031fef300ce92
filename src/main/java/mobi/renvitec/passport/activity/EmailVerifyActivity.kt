/*
 * Verifies an email address with a code, either to sign the user up or to check the code for an
 * existing account. onCreate reads its options from the launch Uri's query parameters into fields
 * and into EmailPasswordVM, and passes the VM's verifySuccess, toastMessage and sendCodeSuccess
 * LiveData to consumer objects. The get-code button asks the VM to send a code and starts a
 * 60-second countdown that disables the button until it ends. The verify button either calls
 * login() with a registration DialogConfig or asks the VM to check the code. A SwitchState event
 * closes the page, and onDestroy cancels any running timer.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callback4.ResultCallback
import app.core2.UserManager
import app.download2.EmailVerifyResultCallback
import app.model.profile.DialogConfig
import app.ui.popup.ToastCompat
import app.dialog4.setDebouncedClickListener
import org.greenrobot.eventbus.Subscribe
import app.nav.PageInfoHolder
import app.passport.EmailVerifyResultConsumer
import app.passport.EmailVerifySubmitConsumer
import app.passport.LoginActivity
import app.passport.ToastConsumer
import app.passport.vm.EmailPasswordVM
import app.core.AppUtils
import com.toon.novel.ease.R
import model.state.SwitchState
import mobi.renvitec.widget.nav.NavBarWrapper
import org.greenrobot.eventbus.ThreadMode

open class EmailVerifyActivity : LoginActivity() {
    lateinit var emailVerifyVM: EmailPasswordVM
    private var timer: CountDownTimer? = null
    @JvmField var email: String? = null
    @JvmField var password: String? = null
    lateinit var codeInput: EditText
    var changeEmail: Boolean = false
    @JvmField var register: Boolean = false
    private var type: Int = 0
    @JvmField var loginSource: Int = 2

    /**
     * Counts down 60 seconds in 1-second ticks on the given button, formatting the text with the
     * seconds left, then re-enables the button and restores its colour and label in onFinish.
     */
    class CountdownTimer(
        private val view: TextView,
        private val text: String,
        private val activity: EmailVerifyActivity
    ) :
        CountDownTimer(60000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so one is added: at 59,400 ms left, 59 becomes
            // 60, and the last tick, below 1,000 ms, shows 1 rather than 0.
            val second = (millisUntilFinished / 1000).toInt()
            view.text = String.format(text, second + 1)
        }

        override fun onFinish() {
            view.apply {
                isEnabled = true
                setTextColor(activity.resources.getColor(R.color.po))
                setText(R.string.a7m)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cu)
        emailVerifyVM = ViewModelProvider(this).get(EmailPasswordVM::class.java)

        // toBoolean() is true only for "true" in any letter case; any other value or a missing
        // parameter gives false.
        changeEmail = intent.data?.getQueryParameter("changeEmail")?.toBoolean() ?: false
        register = intent.data?.getQueryParameter("register")?.toBoolean() ?: false
        // A missing parameter gives 0; a value that is not a number makes toInt() throw.
        emailVerifyVM.verifyType = intent.data?.getQueryParameter("verifyType")?.toInt() ?: 0

        // Falls back to the signed-in user's stored email when the Uri carries none.
        email = intent.data?.getQueryParameter("email") ?: UserManager.getEmail()
        password = intent.data?.getQueryParameter("password")
        type = intent.data?.getQueryParameter("type")?.toInt() ?: 0
        emailVerifyVM.sendType = type
        // 2 is used when the intent has no Uri and is also passed to AppUtils.getQueryInt as its
        // fallback.
        loginSource =
            intent?.data?.let { AppUtils.getQueryInt(it, "KEY_LOGIN_SOURCE", 2) } ?: 2

        emailVerifyVM.verifySuccess.observe(this, Observer(EmailVerifyResultConsumer(this)))

        emailVerifyVM.toastMessage.observe(this, Observer(ToastConsumer))

        emailVerifyVM.sendCodeSuccess.observe(this, Observer(EmailVerifySubmitConsumer(this)))

        val emailTextView = findViewById<TextView>(R.id.a9z)
        val titleTextView = findViewById<TextView>(R.id.am4)
        val getCodeButton = findViewById<TextView>(R.id.ajk)
        val verifyButton = findViewById<TextView>(R.id.xr)
        codeInput = findViewById<EditText>(R.id.vg)
        val navTitleTextView = findViewById<NavBarWrapper>(R.id.ld).titleView

        emailTextView.text = UserManager.maskEmail(email)

        if (changeEmail) {
            navTitleTextView.setText(R.string.a2v)
            titleTextView.setText(R.string.a2z)
        }
        // startCountdown disables this button, so it cannot be clicked again until the timer's
        // onFinish re-enables it.
        getCodeButton.setDebouncedClickListener {
            emailVerifyVM.fetchVerificationCode(email)
            startCountdown()
        }
        // An empty code only shows a toast. On the register path the email, password and code sign
        // the user up (type 1); otherwise the code is checked, only when there is an email.
        verifyButton.setDebouncedClickListener {
            val code = codeInput.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                ToastCompat.createShortRes(R.string.a39).show()
            } else if (register) {
                showLoadingDialog(true, false)
                @Suppress("UNCHECKED_CAST")
                login(DialogConfig().apply {
                    title = "/api/v2/passport/users/registerWithEmail"
                    extraParams = hashMapOf("mail" to email!!, "password" to password!!, "type" to "1", "code" to code)
                    url = "Email"
                    resultLiveData = EmailVerifyResultCallback.EMAIL_VERIFY_INSTANCE as ResultCallback<Pair<Boolean, String>>
                })
            } else {
                email?.let { emailVerifyVM.checkVerificationCode(it, code) }
            }
        }
        // On the register path the countdown starts at once, so the get-code button stays disabled
        // for the first 60 seconds without a new code being requested here.
        if (register) startCountdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from updating the button after the activity is gone.
        timer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: SwitchState) {
        // Any change in login state closes this page.
        super.finish()
    }

    fun startCountdown() {
        val getCodeButton = findViewById<TextView>(R.id.ajk)
        getCodeButton.apply {
            setTextColor(resources.getColor(R.color.eg))
            isEnabled = false
        }
        val text = resources.getString(R.string.bpx)
        // Kept in the field so onDestroy can cancel it.
        timer = CountdownTimer(getCodeButton, text, this).start()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "邮箱验证"
        }
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_TYPE = 0
        const val INIT_MARKER = 0
    }
}
