/*
 * Offers several ways to set a character avatar from a small dialog. The axp and cwy views both
 * close the dialog and start the gallery-and-crop picker, cry only closes it, and aya and cxx pass
 * their clicks to listener objects built from this dialog and a number. openAvatarLibrary starts
 * the role management screen through the hosting activity, passing the novel type from the
 * activity-scoped view model. Each launcher reports an analytics event after starting its screen.
 */
package app.beldavik.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import app.contribution.role.RoleManagementActivity
import app.dialog2.BaseFragmentDialog
import app.itemcard.ClickHandler
import app.listeners.ClickDispatcher
import app.model6.ReaderViewModels
import app.novel.state.BeldaVikCreateRoleViewModel
import app.util2.DeviceInfo2
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class AvatarPickerDialog : BaseFragmentDialog() {
    /**
     * Scoped to the activity, so this is the same instance NovelCharacterEditDialog holds, and
     * novelType matches the screen that opened this picker.
     */
    val characterViewModel: BeldaVikCreateRoleViewModel by activityViewModels { ReaderViewModels }

    override fun getLayoutId(): Int {
        return R.layout.tu
    }

    override fun bindView(contentView: View) {
        // This view and cwy run the same close-then-pick sequence.
        contentView.findViewById<View>(R.id.axp).setOnClickListener {
            dismiss()
            openGalleryCrop()
        }
        contentView.findViewById<View>(R.id.cwy).setOnClickListener {
            dismiss()
            openGalleryCrop()
        }
        contentView.findViewById<View>(R.id.aya).setOnClickListener(ClickDispatcher(this, 26))
        contentView.findViewById<View>(R.id.cxx).setOnClickListener(ClickHandler(this, 6))
        contentView.findViewById<View>(R.id.cry).setOnClickListener { dismiss() }
    }

    fun openAvatarLibrary() {
        activity?.let {
            // The screen is started on the activity with request code 1001, so the result goes to
            // the activity's onActivityResult, not to this dialog. If the fragment is detached,
            // nothing starts, but the event below is still reported.
            it.startActivityForResult(Intent(context, RoleManagementActivity::class.java).also { activity ->
                activity.putExtra("KEY_ORIGINAL_LANGUAGE", characterViewModel.novelType)
            }, 1001)
        }

        EventReporter.reportBundle("\u5bf9\u8bdd\u5c0f\u8bf4\u5934\u50cf\u5934\u50cf\u5e93\u9009\u62e9", null)
    }

    fun openGalleryCrop() {
        // Allows one image, cropped to a 1:1 square under a circular dimmed overlay, with no grid
        // and no rotation, then compressed. cropWH gets the same value for both sides, so the
        // output stays square; 800 is the request code the result comes back with.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .enableCrop(true)
            .showCropGrid(false)
            .circleDimmedLayer(true)
            .compress(true)
            .rotateEnabled(false)
            .withAspectRatio(1, 1)
            .cropWH(
                DeviceInfo2.getCachedInt(400),
                DeviceInfo2.getCachedInt(400)
            )
            .maxSelectNum(1)
            .forResult(800)

        // Reported as soon as the picker opens, whether or not an image is finally chosen.
        EventReporter.reportBundle("\u5bf9\u8bdd\u5c0f\u8bf4\u5934\u50cf\u672c\u5730\u4e0a\u4f20", null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
