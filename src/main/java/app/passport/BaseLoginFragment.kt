/*
 * Shared base for the login screens. On view creation it takes the activity-scoped LoginVM, copies
 * the last login info, fills the privacy text and a dialog button, then calls onViewBound for
 * subclasses. It observes the VM's exit flag into showExitDialog, which onBackPressed reads to
 * choose between a retain dialog and finishing the activity. Whether the exit login may show
 * depends on a saved dismissal time: within seven days it is hidden, otherwise the VM runs a fetch
 * task.
 */
package app.passport

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.comment.BaseFragment
import app.dialogs.DialogClickListener
import app.login.LoginIncentive
import app.login.PrivacyLinkBuilder
import app.login3.LoginChannel
import app.model.profile.UserResponse
import app.passport.vm.ExitLoginDaysMessage
import app.passport.vm.FetchExitLoginCoroutine
import app.passport.vm.LoginVM
import account.LoginRetainDialog
import listeners.ActionClickListener
import app.util2.ApiHostManager
import app.util2.PrefsUtil
import com.toon.novel.ease.R

open class BaseLoginFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }


    lateinit var vm: LoginVM
    var lastInfo: UserResponse? = null
        public get() = field

    var showExitDialog = false
    var primaryProviders: List<LoginChannel> = ArrayList()
    var secondaryProviders: List<LoginChannel> = ArrayList()

    fun bindFeedbackLink(feedbackUrl: String?) {
        val activity = requireActivity()
        val textView = activity.findViewById<TextView>(R.id.cvp)
        textView?.setOnClickListener(ActionClickListener(feedbackUrl, 3))
    }

    fun onBackPressed() {
        if (showExitDialog) {
            val dialog = LoginRetainDialog()
            dialog.show(parentFragmentManager, LoginRetainDialog::class.java.name)
            // Setting this makes later onViewCreated calls skip the day check and hide the exit
            // login.
            LoginIncentive.exitPromptShown = true
        } else {
            activity?.finish()
        }
    }

    open fun onViewBound(view: View?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so fragments of the same activity share one LoginVM; vm must be
        // set here before onViewBound runs or the observers are attached.
        vm = ViewModelProvider(requireActivity())[LoginVM::class.java]

        lastInfo = vm.lastLoginInfo.value

        val tvPage = view.findViewById<TextView>(R.id.cmt)
        tvPage.text = PrivacyLinkBuilder.buildPrivacyText(view.context)
        tvPage.movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<TextView>(R.id.cs4).setOnClickListener(DialogClickListener(this, 1))

        vm.needsLoginPrompt = true

        // The subclass hook runs before the exit-flag observer is attached.
        onViewBound(view)
        val exitFlagObserver = ShowExitFlagLambda(this)
        vm.exitLoginVisibleData.observe(viewLifecycleOwner) { exitFlagObserver(it) }

        val loginVm = vm
        var showExitLogin = true
        if (!LoginIncentive.exitPromptShown) {
            val notShowTime = PrefsUtil.getLong("KEY_NOT_SHOW_EXIT_LOGIN_TIME")
            // Zero means no dismissal time was stored, so the fetch runs.
            if (notShowTime != 0L) {
                val currentTimeMillis = System.currentTimeMillis()
                // on test hosts ten seconds count as one day
                val days = (((if (ApiHostManager.isTest()) (currentTimeMillis - notShowTime) * 86400 / 10 + notShowTime else currentTimeMillis) - notShowTime) / 86_400_000L).toInt()
                // Whole days are truncated: 200,000,000 ms elapsed gives 2 days on a normal host,
                // and 20 seconds elapsed on a test host scales to 172,800,000 ms, also 2 days.
                ExitLoginDaysMessage(days)
                // Days 0 through 7 hide the exit login; from day 8 on it is fetched again.
                if (7 >= days) {
                    showExitLogin = false
                }
            }
        } else {
            showExitLogin = false
        }
        if (!showExitLogin) {
            loginVm.exitLoginVisible.value = false
        } else {
            // The fetch goes through the VM's runLoginTask with id 3, handing the received data to
            // FetchExitLoginCoroutine along with this fragment.
            loginVm.runLoginTask(3) { data -> FetchExitLoginCoroutine(loginVm).invoke(this, data) }
        }
    }
}
