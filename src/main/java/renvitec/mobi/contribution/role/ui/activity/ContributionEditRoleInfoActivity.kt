/*
 * Shows and edits one role's details, taking the role id and page options from the launch URI.
 * onCreate first wires the views: text watchers and the switch write into the view model's
 * editedInfo, and observers on its data fill the views. Only after that is the role applied from
 * the repository's cached current role when the ids match, or requested through one of two fetch
 * pairs. Saving compares editedInfo with sourceInfo, and the saved data ends the page with
 * RESULT_OK.
 */
package renvitec.mobi.contribution.role.ui.activity

import obdedor.handleEditRoleInfoResult
import obdedor.editRoleInfo
import belnotra.BasePageActivity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import app.click3.SwitchClickListener
import obdedor.fetchRoleInfo2Callback
import obdedor.fetchRoleInfo2Invoker
import obdedor.fetchRoleInfoCallback
import obdedor.fetchRoleInfoInvoker
import com.toon.novel.ease.R
import obdedor.ContributionEditRoleInfoViewModel as RoleInfoViewModel
import app.coroutine.UiState
import inputfilter.RangeInputFilter
import mobi.renvitec.widget.nav.NavBarWrapper
import app.nav.PageInfoHolder
import app.contribution3.ContributionRepositoryHolder
import app.theme.ThemeManager
import app.contribution.listeners.ToastShower

class ContributionEditRoleInfoActivity : BasePageActivity() {
    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        /**
         * Means "no value" for height and weight: an emptied field stores it, and the height and
         * weight observers skip it.
         */
        const val DEFAULT_VALUE: Int = 0
    }


    lateinit var etIntroduction: EditText
    lateinit var tvNameContent: TextView
    lateinit var tvGenderContent: TextView
    lateinit var tvBirthdayContent: TextView
    lateinit var etHeightContent: EditText
    lateinit var etWeightContent: EditText
    lateinit var showSwitch: Switch
    lateinit var loadingView: View
    /**
     * This is a plain field for Java callers. When it is true, the switch's click listener undoes
     * each toggle.
     */
    @JvmField var isEditDisabled: Boolean = false
    var isMainRole = false
    /**
     * Created lazily by the repository holder's factory and scoped to this activity, so every
     * getRoleInfoViewModel call returns this instance.
     */
    private val viewModel: RoleInfoViewModel by viewModels(
        factoryProducer = { ContributionRepositoryHolder.factory }
    )

    /**
     * Returns a new PageInfo built from the name alone; the PageInfo from super is dropped.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        super.getPageInfo()
        return PageInfoHolder.PageInfo("角色信息编辑页面")
    }

    fun getRoleInfoViewModel(): RoleInfoViewModel {
        return this.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c8)

        // handle input parameters
        intent.data?.getQueryParameter("isMainRole")?.also {
            // A value that parses to 1 marks a main role; an absent parameter leaves false.
            isMainRole = it.toInt() == 1
        }

        // navigation bar
        val rightBtn = findViewById<NavBarWrapper>(R.id.bfz).subActionTv
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
        rightBtn.setTextColor(ContextCompat.getColor(rightBtn.context, R.color.po))
        // Saving sends the edited info only when it differs from the loaded one; otherwise the page
        // is told it is saved at once.
        rightBtn.setOnClickListener {
            val viewModel = getRoleInfoViewModel()
            val source = viewModel.sourceInfo
            val edited = viewModel.editedInfo
            // Eight fields are compared one by one. When both infos are null, every comparison
            // holds, so that case also counts as unchanged.
            val unchanged = source?.id == edited?.id && source?.name == edited?.name &&
                    source?.gender == edited?.gender && source?.birthday == edited?.birthday &&
                    source?.height == edited?.height && source?.weight == edited?.weight &&
                    source?.description == edited?.description &&
                    source?.displayStatus == edited?.displayStatus
            if (unchanged) {
                // Posting true reaches the saved observer, which sets RESULT_OK and finishes
                // without any request.
                viewModel.mutableSaved.value = true
            } else {
                // Follows the same loading pattern as the fetches below: editRoleInfo runs as the
                // request, and handleEditRoleInfoResult receives its result.
                viewModel.launchWithUiState(
                    UiState(isShowLoadingView = true),
                    { viewModel.editRoleInfo() },
                    { viewModel.handleEditRoleInfoResult(it) }
                )
            }
        }

        // loading view
        loadingView = findViewById(R.id.b92)
        // The overlay background is picked once, from the theme in force when the page is created.
        if (ThemeManager.isDarkMode()) {
            loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.context, R.color.o4))
        } else {
            loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.context, R.color.qi))
        }

        val scrollRoot = findViewById<NestedScrollView>(R.id.bi9)

        // name
        tvNameContent = findViewById(R.id.cwd)

        // gender
        tvGenderContent = findViewById(R.id.cue)
        // The gender row's three views each get their own SwitchClickListener built with the same
        // arguments.
        findViewById<View>(R.id.cul).setOnClickListener(SwitchClickListener(this, 10))
        tvGenderContent.setOnClickListener(SwitchClickListener(this, 10))
        findViewById<View>(R.id.cud).setOnClickListener(SwitchClickListener(this, 10))

        // birthday
        tvBirthdayContent = findViewById(R.id.crq)
        // Likewise, the birthday row's three views each get their own ClickDispatcher built with
        // the same arguments.
        findViewById<View>(R.id.crr).setOnClickListener(app.click3.ClickDispatcher(this, 8))
        tvBirthdayContent.setOnClickListener(app.click3.ClickDispatcher(this, 8))
        findViewById<View>(R.id.crp).setOnClickListener(app.click3.ClickDispatcher(this, 8))

        // height input
        etHeightContent = findViewById(R.id.abt)
        etHeightContent.filters = arrayOf<InputFilter>(RangeInputFilter(0, Int.MAX_VALUE))
        if (ThemeManager.isDarkMode()) {
            etHeightContent.setTextColor(
                ContextCompat.getColor(
                    etHeightContent.context,
                    R.color.qi
                )
            )
        }
        etHeightContent.doAfterTextChanged {
            val editable = it as Editable
            // An emptied field stores DEFAULT_VALUE instead of keeping the last number in
            // editedInfo.
            if (editable.isEmpty()) {
                getRoleInfoViewModel().editedInfo?.height = DEFAULT_VALUE
            } else {
                // Height is stored in hundredths: typing 170.5 gives 170.5 × 100 = 17050, and
                // toInt cuts off any further decimals.
                getRoleInfoViewModel().editedInfo?.height = (editable.toString().toDouble() * 100).toInt()
            }
        }

        // weight input
        etWeightContent = findViewById(R.id.ac3)
        etWeightContent.filters = arrayOf<InputFilter>(RangeInputFilter(0, Int.MAX_VALUE))
        if (ThemeManager.isDarkMode()) {
            etWeightContent.setTextColor(
                ContextCompat.getColor(
                    etWeightContent.context,
                    R.color.qi
                )
            )
        }
        etWeightContent.doAfterTextChanged {
            val editable = it as Editable
            if (editable.isEmpty()) {
                getRoleInfoViewModel().editedInfo?.weight = DEFAULT_VALUE
            } else {
                // Weight is stored as typed, in whole units, with no scaling.
                getRoleInfoViewModel().editedInfo?.weight = editable.toString().toInt()
            }
        }

        // character introduction
        etIntroduction = findViewById(R.id.abu)
        if (ThemeManager.isDarkMode()) {
            etIntroduction.setTextColor(ContextCompat.getColor(etIntroduction.context, R.color.qi))
        }
        val tvLimitLength = findViewById<TextView>(R.id.cvc)
        // Each change updates the length counter and copies the full text into
        // editedInfo.description.
        etIntroduction.doAfterTextChanged {
            val editable = it as Editable
            tvLimitLength.text = editable.length.toString()

            getRoleInfoViewModel().editedInfo?.description = editable.toString()
        }
        // The watcher is already attached, so this call runs it once and the counter starts at 0.
        etIntroduction.setText("")
        findViewById<View>(R.id.cvc).setOnClickListener { etIntroduction.requestFocus() }
        // While a finger is down, the parent chain is told not to intercept, so the enclosing
        // scroll view does not take the gesture; ACTION_UP releases it. Returning false leaves the
        // event to the field.
        etIntroduction.setOnTouchListener { v, e ->
            run {
                if (e.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                return@setOnTouchListener false
            }
        }

        showSwitch = findViewById(R.id.c2x)
        // Writes 1 for checked and 0 for unchecked, the encoding the displayStatus observer reads.
        showSwitch.setOnCheckedChangeListener { _, isChecked ->
            getRoleInfoViewModel().editedInfo?.displayStatus = if (isChecked) 1 else 0
        }
        // Uses the same touch handling as the introduction field, so drags on the switch don't
        // scroll the page.
        showSwitch.setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            } else {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            return@setOnTouchListener false
        }
        // A click has already toggled the switch, and when editing is disabled this flips it back.
        // For example, unchecked → checked → unchecked, so the checked listener writes 1 and then
        // 0.
        showSwitch.setOnClickListener {
            if (isEditDisabled) showSwitch.isChecked = !showSwitch.isChecked
        }

        // A main role hides these three views, and the switch below is also disabled, so its show
        // status stays as loaded.
        if (isMainRole) {
            findViewById<View>(R.id.b3c).visibility = View.GONE
            findViewById<View>(R.id.cko).visibility = View.GONE
            findViewById<View>(R.id.k_).visibility = View.GONE
        }

        // cannot edit main role show status
        showSwitch.isEnabled = !isMainRole

        // bind lifecycle data
        getRoleInfoViewModel().loading.observe(this) {
            // if the RoleInfoPage loading, the loading view on rootView should be displayed.
            loadingView.setVisibility(if (it == true) View.VISIBLE else View.GONE)
        }
        getRoleInfoViewModel().errorMessage.observe(this) {
            // error message to toast.
            ToastShower(it)
        }
        // From here down, observers push loaded values into the views; setting text on the edit
        // fields runs their watchers, which write the value back into editedInfo.
        getRoleInfoViewModel().name.observe(this) {
            it?.apply { tvNameContent.setText(this) }
        }
        getRoleInfoViewModel().genderLabel.observe(this) {
            it?.apply { tvGenderContent.text = this }
        }
        getRoleInfoViewModel().birthday.observe(this) {
            it?.apply { tvBirthdayContent.text = this }
        }
        // Shown in whole units with one decimal, so 17050 → 170.5 → "170.5". DEFAULT_VALUE leaves
        // whatever the field already shows.
        getRoleInfoViewModel().height.observe(this) {
            it?.apply {
                if (DEFAULT_VALUE == this) return@observe
                etHeightContent.setText("%.1f".format(this / 100.0))
            }
        }
        getRoleInfoViewModel().weight.observe(this) {
            it?.apply {
                if (DEFAULT_VALUE == this) return@observe
                etWeightContent.setText("%d".format(this))
            }
        }
        // setText runs the watcher first, which refreshes the counter; then the cursor is put at
        // the end.
        getRoleInfoViewModel().description.observe(this) {
            it?.apply {
                etIntroduction.setText(this)
                etIntroduction.setSelection(this.length)
            }
        }
        // Runs for any non-null value the saved data holds, handing RESULT_OK to the caller and
        // closing the page.
        getRoleInfoViewModel().saved.observe(this) {
            it?.apply {
                setResult(RESULT_OK)
                finish()
            }
        }
        // Checks the switch only for 1. A real change of state fires the checked listener, which
        // writes 1 or 0 into editedInfo.
        getRoleInfoViewModel().displayStatus.observe(this) {
            it?.apply {
                showSwitch.isChecked = this == 1
            }
        }

        // query the specified role-info
        intent.data?.apply {
            // Without a roleId parameter nothing is loaded, and the views stay empty.
            this.getQueryParameter("roleId")?.apply {
                val roleId = this.toInt()
                getRoleInfoViewModel().characterId = roleId

                val roleInfoViewModel = getRoleInfoViewModel()
                // The gender labels are set before either path fills in the role, so they are
                // ready for whichever path runs.
                roleInfoViewModel.unknownGenderLabel = getString(R.string.so)
                roleInfoViewModel.maleLabel = getString(R.string.sl)
                roleInfoViewModel.femaleLabel = getString(R.string.sh)

                // Only a sourcePageId of 1 picks the second fetch pair; a missing parameter counts
                // as 0.
                val from = intent.data?.getQueryParameter("sourcePageId")?.toInt() ?: 0
                if (from == 1) {
                    val requestViewModel = getRoleInfoViewModel()
                    // a cached role with the same id is shown without requesting it again
                    val cachedRole = requestViewModel.repository.getCurrentRole()
                        ?.takeIf { it.id == requestViewModel.characterId }
                    // The apply lambdas are inline, so this return leaves onCreate itself,
                    // skipping the request.
                    if (cachedRole != null) {
                        requestViewModel.applyRoleInfo(cachedRole)
                        requestViewModel.setLoading(false)
                        return
                    }
                    // Shows loading while requesting (on IO); the answer is shown on the main thread,
                    // which clears it.
                    requestViewModel.launchWithUiState(
                        UiState(isShowLoadingView = true),
                        { requestViewModel.fetchRoleInfo2Invoker() },
                        { requestViewModel.fetchRoleInfo2Callback(it); requestViewModel.setLoading(false) }
                    )
                } else {
                    // Mirrors the branch above, using fetchRoleInfoInvoker and
                    // fetchRoleInfoCallback instead.
                    val requestViewModel = getRoleInfoViewModel()
                    // a cached role with the same id is shown without requesting it again
                    val cachedRole = requestViewModel.repository.getCurrentRole()
                        ?.takeIf { it.id == requestViewModel.characterId }
                    if (cachedRole != null) {
                        requestViewModel.applyRoleInfo(cachedRole)
                        requestViewModel.setLoading(false)
                        return
                    }
                    requestViewModel.launchWithUiState(
                        UiState(isShowLoadingView = true),
                        { requestViewModel.fetchRoleInfoInvoker() },
                        { requestViewModel.fetchRoleInfoCallback(it); requestViewModel.setLoading(false) }
                    )
                }
            }
        }
    }

    override fun isDarkThemeSupport() = true
}
