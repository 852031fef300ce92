/*
 * Loads the character from the fragment arguments in onAttach, then binds the avatar image and the
 * name field to the shared draft. Tapping the avatar opens AvatarPickerDialog as a child dialog.
 * When the activity view model publishes a new portrait URL, the image and the pending avatar path
 * both update. Confirm either closes at once or launches editRole, and the dialog closes only once
 * saveSuccess emits true. onDestroy clears every draft field, because both view models outlive
 * this dialog.
 */
package app.beldavik.ui

import app.novel.state.handleEditRoleError
import app.novel.state.handleEditRoleResult
import app.novel.state.editRole
import app.coroutine.UiState
import app.nav.UrlHandlerRouter
import android.net.Uri
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.banner4.BannerResponse
import app.dialog2.BaseFragmentDialog
import app.dialog2.LoadingDialog
import app.dialog4.setDebouncedClickListener
import androidx.core.widget.doAfterTextChanged
import app.model6.ReaderViewModels
import app.novel.state.BeldaVikCreateRoleViewModel
import app.novel.state.EditRoleViewModel
import app.ui.popup.ToastCompat
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.camera.view.SharedClickListener
import com.toon.novel.ease.R

/**
 * Edits one character's avatar and name. Draft values live in EditRoleViewModel, shared with the
 * parent fragment, and avatar uploads go through the activity-wide BeldaVikCreateRoleViewModel.
 */
class NovelCharacterEditDialog : BaseFragmentDialog() {
    lateinit var avatarView: SimpleDraweeView
    lateinit var nicknameEdit: EditText

    val characterViewModel: BeldaVikCreateRoleViewModel by activityViewModels { ReaderViewModels }

    /**
     * Owned by the parent fragment, so this dialog must be shown from a fragment's
     * childFragmentManager, since requireParentFragment throws otherwise. The parent reads the
     * same draft values.
     */
    val editViewModel: EditRoleViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ReaderViewModels }
    )

    /**
     * Created lazily on first use. This one follows the avatar upload in characterViewModel and
     * submitDialog follows the save in editViewModel, so neither spinner hides the other. Neither
     * can be cancelled by the user.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext(), R.style.hq).apply {
            setMessage(getString(R.string.gs))
            isCancelable = false
        }
    }

    val submitDialog by lazy {
        LoadingDialog(requireContext(), R.style.hq).apply {
            setMessage(getString(R.string.b4_))
            isCancelable = false
        }
    }

    /**
     * Width is fixed at 311dp converted to pixels, and the height wraps the content.
     */
    override fun applyWindowLayout() {
        dialog?.window?.setLayout(
            ScreenUtils.dpToPxWithContext(context, 311f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.tq
    }

    override fun bindView(contentView: View) {
        avatarView = contentView.findViewById(R.id.ax7)
        avatarView.setImageURI(editViewModel.editingCharacter?.avatarUrl)
        avatarView.setDebouncedClickListener {
            AvatarPickerDialog().show(childFragmentManager, AvatarPickerDialog::class.java.name)
        }

        nicknameEdit = contentView.findViewById(R.id.abw)
        // Registered before setText, so filling in the initial name also copies it into roleName,
        // which the unchanged check on confirm relies on. If the name is null, setText shows empty
        // text and roleName becomes "".
        nicknameEdit.doAfterTextChanged {
            editViewModel.roleName = it.toString()
        }
        nicknameEdit.setText(editViewModel.editingCharacter?.name)

        val libraryBtn = contentView.findViewById<TextView>(R.id.ctg)
        libraryBtn.text = "${getString(R.string.a2t)} >>"
        // Opens the edited character's info page, asking for result 1005; no URL, no page.
        libraryBtn.setDebouncedClickListener {
            val url = editViewModel.editingCharacter?.infoClickUrl
            if (!url.isNullOrEmpty()) {
                // appendQueryParameter keeps the existing query and adds requestCode=1005 at the
                // end.
                val target = Uri.parse(url).buildUpon().appendQueryParameter("requestCode", "1005").build()
                UrlHandlerRouter.getInstance().openUrl(null, target.toString())
            }
        }

        contentView.findViewById<View>(R.id.p_).setOnClickListener(SharedClickListener(this, 23))

        val confirmBtn = contentView.findViewById<View>(R.id.pe)
        // Nothing changed (same name, no new avatar): the dialog just closes. Otherwise the edited
        // character is saved, with the loading view and an error toast.
        confirmBtn.setDebouncedClickListener {
            val character = editViewModel.editingCharacter
            // Example: the name is left as "Ann" and no new avatar was picked, so avatarPath is
            // null and the dialog just closes. If editingCharacter is null and roleName is not,
            // neither branch runs and the tap does nothing.
            if (editViewModel.roleName == character?.name && editViewModel.avatarPath == null) {
                dismiss()
            } else if (character != null) {
                // The result and error handlers run on the view model. The dialog itself stays
                // open until saveSuccess emits true.
                editViewModel.launchWithUiState(
                    UiState(isShowLoadingView = true, isShowErrorToast = true),
                    { editViewModel.editRole(character) },
                    { editViewModel.handleEditRoleResult(it) },
                    { editViewModel.handleEditRoleError(it) }
                )
            }
        }

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed.
        characterViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        characterViewModel.errorMessage.observe(viewLifecycleOwner) {
            ToastCompat.showShortRes(R.string.b46)
        }
        // The new URL is shown at once. The path to submit comes from
        // characterViewModel.editingRole, though, and if that is null avatarPath becomes null and
        // confirm treats the avatar as unchanged.
        characterViewModel.headPortraitUrlData.observe(viewLifecycleOwner) { headPortraitUrl ->
            avatarView.setImageURI(headPortraitUrl)
            editViewModel.avatarPath = characterViewModel.editingRole?.avatarPath
        }

        editViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                submitDialog.show()
            } else {
                submitDialog.dismiss()
            }
        }
        editViewModel.errorMessage.observe(viewLifecycleOwner) {
            ToastCompat.showShortRes(R.string.b46)
        }
        // A false value keeps the dialog open, so the user can retry after an error toast.
        editViewModel.saveSuccess.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before bindView, so the views read this value. A missing argument or one
        // of another type yields null through the safe cast.
        editViewModel.editingCharacter = arguments?.getSerializable(
            "KEY_NOVEL_CHARACTER"
        ) as? BannerResponse.BannerItem
    }

    /**
     * Both view models outlive this dialog, so stale drafts would otherwise carry over to the next
     * character opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        characterViewModel.editingRole = null
        editViewModel.editingCharacter = null
        editViewModel.roleName = null
        editViewModel.avatarPath = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
