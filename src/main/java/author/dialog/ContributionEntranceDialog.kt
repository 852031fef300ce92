package author.dialog

import app.nav.Router
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import android.os.Bundle
import android.view.View
import app.dialog2.BaseFragmentDialog
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R

class ContributionEntranceDialog : BaseFragmentDialog() {
    companion object {
        // Read, and not otherwise used, by the shared Java click groups (SwitchClickListener).
        const val defaultValue = 0
    }

    lateinit var libraryEntrance: View
    lateinit var albumEntrance: View
    lateinit var cancelTv: View

    /**
     * A null rootView leaves the lateinit views unset, and onViewCreated would then throw
     * UninitializedPropertyAccessException.
     */
    override fun bindView(rootView: View?) {
        rootView?.let {
            libraryEntrance = it.findViewById(R.id.b58)
            albumEntrance = it.findViewById(R.id.eo)
            cancelTv = it.findViewById(R.id.qo)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clickUrl is null when the argument is missing and is passed on to dispatch unchanged.
        val clickUrl = arguments?.getString("KEY_CLICK_URL")
        // Each entrance navigates first and then dismisses.
        libraryEntrance.setDebouncedClickListener { v ->
            Router.openUrl(activity, clickUrl)
            dismiss()
        }

        // The album entrance picks one picture from the gallery; the host activity uploads it as
        // the cover when the pick comes back under request code 188.
        albumEntrance.setDebouncedClickListener { v ->
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isGif(false)
                .maxSelectNum(1)
                .forResult(188)
            dismiss()
        }

        cancelTv.setDebouncedClickListener { v ->
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ml
    }

}
