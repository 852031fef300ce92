/*
 * Drives an email and password sign-in screen. onViewCreated restores the last login info from
 * preferences, binds the fields and fills in a saved account. It also sets up a horizontal row of
 * email suffixes and a spacer sized to the keyboard, and registers a keyboard listener that
 * onDestroyView removes. submitLogin checks both fields and hands a DialogConfig with the
 * credentials to the hosting LoginActivity. showGuideText and buildStaticLayout fit the guide text
 * into maxLines lines by measuring it with a StaticLayout built from the TextView's own settings
 * and shrinking the font.
 */
package account

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.audio.playlist.ClickDispatcher as FragmentActionListener
import app.comment.BaseFragment
import mobi.renvitec.passport.activity.FindPassWordActivity
import app.contribution.role.MultiClickListener2
import app.episode.ui.ErrorResourceMapper
import app.episode.ui.LetterSpacingWatcher
import app.greeting.ClickDispatcher
import app.model.profile.DialogConfig
import app.model.profile.UserResponse
import app.passport.LoginActivity
import app.startup2.ResultDispatcher
import app.ui.content.ClickHandler
import ui.picker.EmailSuffixAdapter
import app.ui.popup.ToastCompat
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.util2.PrefsUtil
import app.util2.getColorCompat
import app.listener2.ActionClickListener as IndexedClickListener
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.nav.NavBarWrapper

class EmailSignInFragment : BaseFragment() {

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE8 = 0
    }

    /**
     * Comes from the arguments, and onViewCreated copies it into the email field only when it is
     * not empty.
     */
    var account: String? = null
    /**
     * Exposed as a plain field; EmailSuffixSelectionListener reads it to rewrite the typed
     * address.
     */
    @JvmField var emailView: TextView? = null
    var passwordView: TextView? = null
    var logoView: SimpleDraweeView? = null
    var guideTextView: TextView? = null
    var avatarView: ImageView? = null
    /**
     * Kept so that onDestroyView can remove the same listener it registered with KeyboardUtils.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Null when no stored info exists or when the stored JSON fails to parse.
     */
    var lastLoginInfo: UserResponse? = null
    lateinit var emailSuffixList: RecyclerView
    lateinit var keyboardView: View

    /**
     * Stays 2 only when no arguments bundle is attached. With arguments, a missing key makes
     * getInt return 0.
     */
    var loginSource: Int = 2
    @JvmField var showGuide: Boolean = true

    /**
     * Computed once per fragment on first use. The first value is used as a string resource for
     * the guide text, and the second as an image resource for the logo.
     */
    val textSizeLimits: Pair<Int, Int> by lazy {
        ErrorResourceMapper.getErrorResources(ErrorResourceMapper.cachedCode)
    }

    /**
     * Budget of shrink passes for showGuideText, whose loop runs while this is at least 0, giving
     * three passes. After the first call it stands at -1, so a later call skips shrinking unless
     * something raises it again.
     */
    var remainingShrinkSteps = 2
    /**
     * Line count above which the guide text is shrunk and, if still too long, flattened.
     */
    val maxLines = 4

    // region login logic
    fun submitLogin() {
        // The click is reported before validation, so empty submissions are counted too, always
        // with state 0 and no error message.
        val params = Bundle()
        params.putInt("state", 0)
        params.putString("error_message", null)
        EventReporter.reportButtonClick("登录账号", params)
        val account = emailView?.text?.toString()
        val password = passwordView?.text?.toString()
        // Blank covers null, empty or whitespace-only input. Such input shows a toast and sends
        // nothing.
        if (account.isNullOrBlank() || password.isNullOrBlank()) {
            ToastCompat.createShortRes(R.string.b2z).show()
            return
        }
        (requireActivity() as LoginActivity).showLoadingDialog(true, false)
        // Request parameters: the typed address, the password and a fixed type of "2".
        val params2 = hashMapOf(
            Pair("mail", account),
            Pair("password", password),
            Pair("type", "2")
        )
        val activity = requireActivity() as LoginActivity
        // The config carries the parameters, the two strings set below and the shared login
        // handler that receives the result pair. with() returns the filled config as its last
        // expression.
        activity.login(with(DialogConfig()) {
            this.extraParams = params2
            this.url = "Email"
            this.title = "/api/users/loginEmail"
            @Suppress("UNCHECKED_CAST")
            this.resultLiveData = ResultDispatcher.LOGIN_HANDLER as app.callback4.ResultCallback<android.util.Pair<Boolean, String>>
            this
        })
    }
    // endregion

    // region guide text shrinking
    fun showGuideText(resId: Int) {
        val textView = guideTextView ?: return
        // The order of replacement matters. Every PanelBook first becomes the app name, and only
        // then does the other fixed string become PanelBook, so that output is not replaced a
        // second time.
        var text = AppHelper.getString3(resId)
        val appName = AppHelper.getAppName()
        text = text.replace("PanelBook", appName, false)
        text = text.replace("书页阁", "PanelBook", false)
        textView.text = text
        val self = this
        // Launched on the view lifecycle's scope, so the work is cancelled when the view is
        // destroyed and the delays never resume on a dead view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // wait a few times for the view to be measured before fitting the text
            if (textView.measuredWidth <= 0) {
                // Each pass decrements, checks and waits 100 ms, for counts 2, 1 and 0. That gives
                // at most three checks and about 300 ms. A view still unmeasured after that keeps
                // its text at the original size.
                var retryCount = 2
                while (retryCount >= 0) {
                    retryCount--
                    if (textView.measuredWidth > 0) {
                        break
                    }
                    delay(100)
                }
                if (textView.measuredWidth <= 0) {
                    return@launch
                }
            }
            // Each pass rebuilds the layout at the current size and shrinks the font by 20% when
            // it needs more than maxLines lines. Over three passes, a 20 px size can fall to 16,
            // 12.8 and then 10.24 px.
            while (self.remainingShrinkSteps >= 0) {
                self.remainingShrinkSteps--
                val layout = self.buildStaticLayout(textView.text, textView.measuredWidth, textView)
                if (layout.lineCount > self.maxLines) {
                    val newSize = textView.textSize * 0.8f
                    textView.setTextSize(0, newSize)
                }
            }
            val text2 = textView.text
            // If the text still needs more than maxLines lines, hard line breaks are turned into
            // spaces so the text can wrap freely.
            val layout = self.buildStaticLayout(text2, textView.measuredWidth, textView)
            if (layout.lineCount <= self.maxLines) return@launch
            val noNewlineText = textView.text?.toString()?.replace("\n", " ", false)
            textView.text = noNewlineText
        }
    }

    /**
     * On API 23 and up, mirrors the TextView's spacing, break strategy and hyphenation, then its
     * justification, fallback spacing and text direction only on the API levels that offer them.
     * This keeps the measured line count matching the view. Below 23, the older constructor uses
     * normal alignment and the view's spacing and font padding.
     */
    fun buildStaticLayout(text: CharSequence, width: Int, view: TextView): StaticLayout {
        if (Build.VERSION.SDK_INT >= 23) {
            val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, view.paint, width)
                .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
                .setBreakStrategy(view.breakStrategy)
                .setHyphenationFrequency(view.hyphenationFrequency)
                .also {
                    if (Build.VERSION.SDK_INT >= 26) {
                        it.setJustificationMode(view.justificationMode)
                    }
                }
                .also {
                    // useLineSpacingFromFallbacks API 28
                    if (Build.VERSION.SDK_INT >= 28) {
                        it.setUseLineSpacingFromFallbacks(view.isFallbackLineSpacing)
                    }
                }
                .also { builder ->
                    if (Build.VERSION.SDK_INT >= 29) {
                        builder.setTextDirection(view.textDirectionHeuristic)
                    }
                }
                .build()
            return staticLayout
        }
        val staticLayout = StaticLayout(
            text, view.paint, width, Layout.Alignment.ALIGN_NORMAL,
            view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding
        )
        return staticLayout
    }
    // endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, both fields keep their defaults. A missing account key gives an empty
        // string.
        val args = arguments
        args?.let {
            account = it.getString("KEY_ACOUNT", "")
            loginSource = it.getInt("KEY_LOGIN_SOURCE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.u7, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener changes the suffix row and spacer of this view, so it is removed along with
        // the view.
        layoutListener?.let {
            KeyboardUtils.removeKeyboardListener(activity, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any Throwable from parsing leaves lastLoginInfo null instead of ending the screen setup.
        val lastInfoStr = PrefsUtil.getString4("LAST_LOGIN_INFO")
        lastLoginInfo = lastInfoStr?.let {
            try {
                JSON.parseObject(it, UserResponse::class.java)
            } catch (t: Throwable) {
                null
            }
        }

        emailView = view.findViewById(R.id.a9w)
        passwordView = view.findViewById(R.id.bl0)
        passwordView?.transformationMethod = PasswordTransformationMethod()
        passwordView?.setOnEditorActionListener(PasswordEditorActionListener(this))

        logoView = view.findViewById(R.id.aly)
        guideTextView = view.findViewById(R.id.am4)
        avatarView = view.findViewById(R.id.c_p)

        view.findViewById<View>(R.id.atz)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.au6)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.aum)?.visibility = View.VISIBLE

        // Start padding for the email field comes from DeviceInfo2's cached values. The end
        // padding uses a second cached value, while the password field keeps its own end padding.
        emailView?.let {
            val paddingName = DeviceInfo2.getCachedInt(48)
            it.setPaddingRelative(paddingName, it.paddingTop, DeviceInfo2.getCachedInt(36), it.paddingBottom)
            it.setOnFocusChangeListener(EmailSuffixFocusListener(this))
        }

        passwordView?.let {
            it.addTextChangedListener(LetterSpacingWatcher(it))
            val passwordPadding = DeviceInfo2.getCachedInt(48)
            it.setPaddingRelative(passwordPadding, it.paddingTop, it.paddingEnd, it.paddingBottom)
        }

        view.findViewById<View>(R.id.atz)?.setOnClickListener(MultiClickListener2(this, 7))
        view.findViewById<View>(R.id.xr)?.setOnClickListener(ClickHandler(this, 10))
        // ai2 opens the find-password page, the one screen of the sign-in flow nothing else opens.
        view.findViewById<View>(R.id.ai2)?.setOnClickListener {
            startActivity(Intent(it.context, FindPassWordActivity::class.java))
        }

        if (!TextUtils.isEmpty(account)) {
            emailView?.text = account
        }

        // bsl, ld and cvp are looked up without a safe call, so the layout must contain them or
        // setup throws.
        view.findViewById<View>(R.id.bsl).setOnClickListener(ClickDispatcher(this, 17))

        val navBar = view.findViewById<NavBarWrapper>(R.id.ld)
        val navTextView = navBar.navIcon2
        navTextView.textView.setTextSize(24.0f)
        // The ability flag picks one of two colors for the nav text.
        if (AbilityConfig.checkAbilityByKeys("MT_2120_LOGIN_UI_REVISION", listOf("MT"), null)) {
            navTextView.textView.setCustomTextColor(getColorCompat(navTextView.context, R.color.iy))
        } else {
            navTextView.textView.setCustomTextColor(getColorCompat(navTextView.context, R.color.em))
        }
        navTextView.setOnClickListener(IndexedClickListener(this, 13))

        view.findViewById<TextView>(R.id.cvp).setOnClickListener(FragmentActionListener(this, 17))

        // email suffix
        emailSuffixList = view.findViewById(R.id.bwr)
        keyboardView = view.findViewById(R.id.az8)
        // Orientation 0 is horizontal, so the suffixes scroll in a single row.
        val linearLayoutManager = LinearLayoutManager(emailSuffixList.context, 0, false)
        emailSuffixList.layoutManager = linearLayoutManager
        // A fixed list. A tap either appends the chosen suffix or replaces everything from the
        // first @ on, through EmailSuffixSelectionListener.
        val suffixAdapter = EmailSuffixAdapter(
            listOf("@gmail.com", "@yahoo.com", "@hotmail.com", "@qq.com", "@yahoo.com.hk"),
            EmailSuffixSelectionListener(this)
        )
        emailSuffixList.adapter = suffixAdapter

        // The spacer is sized to the computed keyboard height and is shown only together with the
        // suffix row.
        val params = keyboardView.layoutParams as ConstraintLayout.LayoutParams
        params.height = KeyboardUtils.computeKeyboardHeight(activity)

        logoView?.visibility = View.VISIBLE
        guideTextView?.visibility = View.VISIBLE
        avatarView?.visibility = View.VISIBLE
        // showGuideText needs guideTextView bound, which happens above.
        showGuideText(textSizeLimits.first)
        logoView?.setActualImageResource(textSizeLimits.second)

        passwordView?.setOnFocusChangeListener(PasswordVisibilityFocusListener(this))

        layoutListener = KeyboardUtils.addKeyboardListener(activity) { isVisible ->
            // The suffix row and the keyboard spacer show only while the email field has focus
            // and the keyboard is up.
            val show = emailView?.isFocused == true && isVisible
            emailSuffixList.visibility = if (show) View.VISIBLE else View.GONE
            keyboardView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
