package app.beldavik.ui

import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.callback3.ResultHandler
import app.contribution.role.MultiClickListener
import app.contribution.role.MultiClickListener2
import app.dialog2.BaseFragmentDialog
import app.dialog2.LoadingDialog
import app.dialog4.setDebouncedClickListener
import app.listener2.SwitchClickListener
import app.model6.ReaderViewModels
import app.novel.state.BeldaVikCreateRoleViewModel
import app.novel.state.fetchDefaultRole
import app.novel.state.handleSaveRoleResult
import app.novel.state.randomMaleRole
import app.novel.state.saveRole
import app.settings2.LiveDataChangeObserver
import app.settings2.ObserverDispatch
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * Creates a role in the dialogue-novel editor: a head portrait and a nickname. The portrait comes
 * from the avatar picker, or with a name from a random draw; the role is built in the
 * activity-wide BeldaVikCreateRoleViewModel and saved to the work on confirm. Arguments:
 * KEY_CONTENT_ID and KEY_CHARACTER_TYPE.
 */
class NicknameDialogFragment : BaseFragmentDialog() {
    /** The portrait view, also read as avatarView by the selected-role observer. */
    lateinit var ivHeadPortrait: SimpleDraweeView

    @JvmField
    var avatarView: SimpleDraweeView? = null

    @JvmField
    var nicknameEdit: EditText? = null

    /**
     * While true, the next selected role leaves the nickname as it is and only clears this flag.
     */
    @JvmField
    var initialized = false

    private val roleViewModel: BeldaVikCreateRoleViewModel by activityViewModels { ReaderViewModels }

    val loadingDialog by lazy {
        LoadingDialog(requireContext(), R.style.hq).apply {
            setMessage(getString(R.string.gs))
            isCancelable = false
        }
    }

    fun getViewModel(): BeldaVikCreateRoleViewModel = roleViewModel

    override fun getLayoutId(): Int = R.layout.dialog_beldavik_create_role

    override fun bindView(contentView: View) {
        roleViewModel.contentId = arguments?.getInt("KEY_CONTENT_ID") ?: -1
        roleViewModel.setRoleType(arguments?.getInt("KEY_CHARACTER_TYPE") ?: 0)

        ivHeadPortrait = contentView.findViewById(R.id.create_role_head_portrait)
        avatarView = ivHeadPortrait
        nicknameEdit = contentView.findViewById(R.id.create_role_nickname)

        // The portrait opens the avatar picker; the two random buttons draw a role of either
        // gender with a name from the matching pool.
        ivHeadPortrait.setDebouncedClickListener(MultiClickListener(this, 2))
        contentView.findViewById<View>(R.id.create_role_random_female)
            .setDebouncedClickListener(SwitchClickListener(this, 1))
        contentView.findViewById<View>(R.id.create_role_random_male).setDebouncedClickListener {
            roleViewModel.launchUI { roleViewModel.randomMaleRole() }
        }
        contentView.findViewById<View>(R.id.create_role_nickname_edit)
            .setDebouncedClickListener(MultiClickListener2(this, 1))
        contentView.findViewById<View>(R.id.create_role_close).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.create_role_confirm).setDebouncedClickListener {
            roleViewModel.setNickname(nicknameEdit?.text?.toString().orEmpty())
            val role = roleViewModel.editingRole
            roleViewModel.launchUI {
                roleViewModel.handleSaveRoleResult(roleViewModel.saveRole(listOfNotNull(role)))
            }
        }

        roleViewModel.selectedRoleData.observe(viewLifecycleOwner, ObserverDispatch(this, 11))
        roleViewModel.headPortraitUrlData.observe(viewLifecycleOwner, LiveDataChangeObserver(this, 12))
        roleViewModel.loading.observe(viewLifecycleOwner, ResultHandler(this, 15))
        // A saved role closes the dialog.
        roleViewModel.saveResultData.observe(viewLifecycleOwner) { saved ->
            if (saved == true) {
                dismiss()
            }
        }

        // The dialog opens with a role drawn from all avatars.
        roleViewModel.launchUI { roleViewModel.fetchDefaultRole() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this dialog, so the next dialog starts with no role.
        roleViewModel.editingRole = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val STATE = 0
    }
}
