/*
 * Shows a centered dialog for setting the profile avatar, either from a portrait supplied by
 * avatarViewModel or from one image picked in the album. bindView finds the views, subscribes to
 * both view models and then calls fetchAiHeadPortrait. avatarViewModel supplies the portrait and
 * the result of submitting it, and photoViewModel reports upload loading, errors and the uploaded
 * avatar. The album pick goes out through the host BasePageActivity with request code 188. It
 * comes back in onActivityResult, which uploads the first picked item. Either successful path
 * refreshes the profile through UserManager and dismisses the dialog.
 */
package app.renvitec.observers

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import belnotra.BasePageActivity
import app.buffer.CollectionUtils2
import app.core2.UserManager
import app.dialog2.BaseFragmentDialog
import app.dialog4.setDebouncedClickListener
import app.diagnostics2.EventReporter
import app.settings2.UserProfileViewModel
import app.fenlatra.SelectFenlaTraViewModel
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.toon.novel.ease.R
import viewmodel.Factories

class AvatarSettingFragment : BaseFragmentDialog() {
    private lateinit var ivFenlaTra: SimpleDraweeView
    private lateinit var localUploadView: View
    private lateinit var applyNowView: View
    private lateinit var diyPinchTheHeadView: View
    /**
     * Filled from the KEY_PAGE_NAME argument in bindView, and null when that argument is absent.
     */
    @JvmField var pageName: String? = null

    /**
     * Scoped to this fragment with the default factory, so each dialog instance keeps its own
     * upload state.
     */
    private val photoViewModel: UserProfileViewModel by viewModels(ownerProducer = { this })

    val avatarViewModel: SelectFenlaTraViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { Factories.factory })

    override fun getLayoutId(): Int {
        return R.layout.wa
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun bindView(view: View) {
        pageName = arguments?.getString(KEY_PAGE_NAME)
        ivFenlaTra = view.findViewById<SimpleDraweeView>(R.id.ayv)!!
        localUploadView = view.findViewById<View>(R.id.pl)!!
        applyNowView = view.findViewById<View>(R.id.p9)!!
        // Shows an initial image from a fixed resource URI, which is replaced when
        // avatarViewModel.portrait emits.
        ivFenlaTra.setImageURI("res:///2131231790")
        diyPinchTheHeadView = view.findViewById<View>(R.id.ct9)!!

        localUploadView.setDebouncedClickListener {
            // Only a BasePageActivity host launches the picker, and with any other host the tap
            // does nothing. The request code passed here must stay equal to the 188 checked in
            // onActivityResult, or the picked image is ignored.
            if (activity is BasePageActivity) {
                // 选择相册一张图像
                (activity as BasePageActivity).makeSelectVideoAlbumIntent(
                    188, 1, PictureMimeType.ofImage()
                )
            }
        }

        // The apply and custom-head buttons get their listeners only here, and the apply button is
        // enabled at the same time. Until a portrait arrives, tapping either does nothing. Each
        // emission replaces both listeners, so they act on the latest portrait URL.
        avatarViewModel.portrait.observe(viewLifecycleOwner) { portrait ->
            ivFenlaTra.setImageURI(portrait.data.avatarUrl)
            applyNowView.setDebouncedClickListener {
                avatarViewModel.submitHeadPortrait()
            }
            applyNowView.isEnabled = true
            diyPinchTheHeadView.setDebouncedClickListener {
                (requireActivity() as BasePageActivity).makeCommonNavigateIntent(
                    "niddlehaylidulck://ai-toon",
                    portrait.data.avatarUrl
                )
            }
        }
        // The loading dialog is hidden for both outcomes, but only success refreshes the profile
        // and closes the dialog, so a failed submit leaves it open for another try.
        avatarViewModel.submitted.observe(viewLifecycleOwner) { success ->
            (activity as? BasePageActivity)?.hideLoadingDialog()
            if (success) {
                UserManager.fetchProfile(activity, null)
                dismiss()
            }
        }
        photoViewModel.apply {
            // Mirrors the upload's loading flag onto the host's loading dialog, and nothing is
            // shown when the host is not a BasePageActivity.
            loading.observe(this@AvatarSettingFragment) { isLoading ->
                (activity as? BasePageActivity)?.apply {
                    if ( isLoading) {
                        showLoadingDialog(false)
                    } else {
                        hideLoadingDialog()
                    }
                }
            }

            errorMessage.observe(this@AvatarSettingFragment) { message ->
                (activity as? BasePageActivity)?.makeShortToast(message)
            }

            // A non-null uri means the upload finished, and it gets the same refresh-and-dismiss
            // as a successful portrait submit.
            avatarLiveData.observe(this@AvatarSettingFragment) { uri ->
                if (uri != null) {
                    UserManager.fetchProfile(activity, null)
                    dismiss()
                }
            }
        }
        // Starts loading the portrait that replaces the initial image and arms the two buttons.
        avatarViewModel.fetchAiHeadPortrait()
        EventReporter.logPopupEvent("\u5934\u50cf\u8bbe\u7f6e\u5f15\u5bfc\u5f39\u7a97")
    }

    override fun applyWindowLayout() {
        dialog?.window?.apply {
            // Fixes the dialog width at 350 dp converted to pixels and lets the height follow the
            // content.
            setLayout(ScreenUtils.dpToPxWithContext(context, 350f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of picking one image from the album
        if (requestCode == 188) {
            // Reads the picked list from the result Intent. Only the first entry is uploaded, and
            // an empty result uploads nothing.
            val media = PictureSelector.obtainMultipleResult(data)
            if (CollectionUtils2.isNotEmpty(media)) {
                val select = media[0]
                photoViewModel.uploadAvatar(select)
            }
        }
    }

    companion object {
        /**
         * Argument key read into pageName in bindView.
         */
        const val KEY_PAGE_NAME = "KEY_PAGE_NAME"
        const val defaultValue = 0
    }
}
