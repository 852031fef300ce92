/*
 * Page for changing or binding an email. It reads the changePassword and bindEmail flags from the
 * launching URI and sets sendType 1 on an activity-scoped EmailPasswordVM. It observes the view
 * model's verifySuccess, dialogMessage and sendCodeSuccess through consumers built on this
 * activity. Labels and the hint are chosen from the flags and UserManager's email, password and
 * email status. The get-code and verify views get click handlers that receive the input fields and
 * this activity.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import belnotra.BasePageActivity
import androidx.lifecycle.ViewModelProvider
import app.contribution6.ClickActionListener
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.editor.FeedActionHandler
import app.renvitec.observers.LiveDataCallback
import app.nav.PageInfoHolder
import app.passport.CodeSendConsumer
import app.passport.EmailChangeConfirmConsumer
import app.passport.EmailErrorConsumer
import app.passport.vm.EmailPasswordVM
import app.settings2.CommunityObserver
import app.settings2.MultiActivityObserver
import app.util2.StringUtils2
import com.toon.novel.ease.R
import java.util.regex.Pattern
import mobi.renvitec.widget.nav.NavBarWrapper

class EmailChangeActivity : BasePageActivity() {

    /**
     * True only when the URI's changePassword value equals "true" ignoring case; anything else, or
     * no value, leaves it false.
     */
    var changePassword: Boolean = false
    /**
     * When true, the title switches to the binding text even if an email is already stored.
     */
    var bindEmail: Boolean = false
    /**
     * Assigned in onCreate before any observer or click handler is created.
     */
    lateinit var emailVerifyVM: EmailPasswordVM
    @JvmField val emailPattern =
        Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\$")
    /**
     * Stays null unless something assigns it; onDestroy cancels it when set.
     */
    var countDownTimer: CountDownTimer? = null

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "更改/绑定邮箱"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs)
        changePassword = intent.data?.getQueryParameter("changePassword")?.toBoolean() ?: false
        bindEmail = intent.data?.getQueryParameter("bindEmail")?.toBoolean() ?: false
        emailVerifyVM = ViewModelProvider(this).get(EmailPasswordVM::class.java)
        // Set right after the view model is obtained, before either button handler exists.
        emailVerifyVM.sendType = 1
        val verifySuccess = emailVerifyVM.verifySuccess
        val confirmConsumer = EmailChangeConfirmConsumer(this)
        verifySuccess.observe(this, CommunityObserver(confirmConsumer, 23))
        val dialogMessage = emailVerifyVM.dialogMessage
        val errorConsumer = EmailErrorConsumer(this)
        dialogMessage.observe(this, MultiActivityObserver(errorConsumer, 26))
        val sendCodeSuccess = emailVerifyVM.sendCodeSuccess
        val codeSendConsumer = CodeSendConsumer(this)
        sendCodeSuccess.observe(this, LiveDataCallback(codeSendConsumer, 28))

        val emailEdit: EditText = findViewById(R.id.a9w)
        val actionTv: TextView = findViewById(R.id.am4)
        val getCodeTv: TextView = findViewById(R.id.ajk)
        val verifyTv: TextView = findViewById(R.id.xr)
        val codeEdit: EditText = findViewById(R.id.vg)
        val hintTv: TextView = findViewById(R.id.anc)

        val titleTv = findViewById<NavBarWrapper>(R.id.ld).titleView
        // changePassword only chooses the action label; the title is decided separately below.
        if (changePassword) {
            actionTv.setText(R.string.a31)
        } else {
            actionTv.setText(R.string.a2w)
        }
        // With no stored email, or with bindEmail set, the title becomes the binding text;
        // otherwise the layout's title stays.
        if (StringUtils2.isEmpty(UserManager.getEmail()) || bindEmail) {
            titleTv.setText(R.string.a2v)
        }
        // The hint appears only when no password is set and the email is missing or its status is
        // not 1.
        if (!UserManager.isPasswordSet()) {
            if (StringUtils2.isEmpty(UserManager.getEmail()) || UserManager.getValidEmailStatus() != 1) {
                hintTv.visibility = View.VISIBLE
                hintTv.setText(R.string.bbx)
            }
        }

        // The get-code handler receives the email field, this activity and 13.
        getCodeTv.setDebouncedClickListener(
            FeedActionHandler(
                emailEdit,
                this,
                13
            )
        )
        // The verify handler receives both the email and the code fields, plus this activity and
        // 3.
        verifyTv.setDebouncedClickListener(ClickActionListener(emailEdit, codeEdit, this, 3))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a running countdown stops its tick and finish callbacks from firing after the
        // activity is destroyed.
        countDownTimer?.cancel()
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0
        const val REQUEST_CODE = 0
    }
}
