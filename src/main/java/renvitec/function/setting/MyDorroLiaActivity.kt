package renvitec.function.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.PictureSelector
import com.toon.novel.ease.R

import app.buffer.CollectionUtils2
import app.callback3.ResultHandler
import app.click3.ClickDispatcher
import app.click3.SwitchClickListener
import app.dialog2.BottomItemsDialogFragment
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.nav.Router
import app.nav.UrlBuilder
import app.settings.views.MyDorroLiaBinding
import app.settings2.DorroLiaBinder
import app.settings2.PrivacyConfigViewModel
import app.settings2.UserProfileViewModel
import app.settings2.ViewClickListener

import belnotra.BasePageActivity

import androidx.viewbinding.ViewBindings as ViewBindingUtil

import discover.DiscoverUserCardViewModel

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.PageLoadErrorBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView

class MyDorroLiaActivity : BasePageActivity() {

    /** The lazy itself is the field: DorroLiaSwitchListener reads it and takes its value. */
    @JvmField
    val settingsViewModel: Lazy<PrivacyConfigViewModel> = viewModels()
    val cardViewModel: UserProfileViewModel by viewModels()

    val profileViewModel: DiscoverUserCardViewModel by viewModels()

    lateinit var binding: MyDorroLiaBinding

    /**
     * The nickname popup last opened (set by ViewClickListener); its confirm reads the entered
     * nickname from it.
     */
    @JvmField var cardBinding: NicknameEditPopup? = null

    /**
     * Only the avatar picker's request code is handled. Results for other request codes pass
     * through to the base class untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the avatar picture picker
        if (requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // A null or empty selection uploads nothing.
            if (CollectionUtils2.isNotEmpty(selectList)) {
                // Only the first picked item is uploaded; any further picks are ignored.
                val media = selectList[0]
                cardViewModel.uploadAvatar(media)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; setContentView attaches it below.
        val view = LayoutInflater.from(this).inflate(R.layout.dx, null, false)

        // Finds a child view the layout must contain, or fails naming the missing resource
        fun <T : View> requireChild(id: Int): T = ViewBindingUtil.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional and must follow MyDorroLiaBinding's parameter order. Any
        // missing id throws here, before the content view is set.
        binding = MyDorroLiaBinding(
            view as LinearLayout,
            requireChild<LinearLayout>(R.id.de),
            requireChild<MTypefaceTextView>(R.id.df),
            requireChild<MTSimpleDraweeView>(R.id.jw),
            requireChild<NavBarWrapper>(R.id.ld),
            requireChild<MTypefaceTextView>(R.id.s3),
            requireChild<ConstraintLayout>(R.id.s5),
            requireChild<MTypefaceTextView>(R.id.s6),
            requireChild<LinearLayout>(R.id.aj4),
            requireChild<MTypefaceTextView>(R.id.aj8),
            requireChild<MTypefaceTextView>(R.id.ajt),
            requireChild<MTypefaceTextView>(R.id.ajv),
            requireChild<ConstraintLayout>(R.id.ak8),
            requireChild<MTypefaceTextView>(R.id.ak_),
            requireChild<View>(R.id.am0),
            requireChild<View>(R.id.am5),
            requireChild<MTSimpleDraweeView>(R.id.ape),
            requireChild<MTSimpleDraweeView>(R.id.api),
            requireChild<MTypefaceTextView>(R.id.asb),
            requireChild<LinearLayout>(R.id.asc),
            requireChild<MTypefaceTextView>(R.id.asd),
            PageLoadErrorBinding.bind(requireChild<View>(R.id.b1e)),
            requireChild<LinearLayout>(R.id.b93),
            requireChild<MTypefaceTextView>(R.id.b94),
            requireChild<MTypefaceTextView>(R.id.bgu),
            requireChild<LinearLayout>(R.id.bgw),
            requireChild<Switch>(R.id.bp0),
            requireChild<LinearLayout>(R.id.brx),
            requireChild<MTypefaceTextView>(R.id.bry)
        )
        setContentView(binding.root)

        // The avatar sheet: preview, pick from the gallery or edit the face. ResultHandler kind 0
        // acts on the choice.
        binding.avatar.setDebouncedClickListener {
            BottomItemsDialogFragment.show(
                arrayListOf(getString(R.string.bou), getString(R.string.b5h), getString(R.string.a03)),
                0,
                this
            )
        }

        // ViewClickListener kind 0 opens the nickname popup on the shown nickname; its confirm
        // saves the entered one through cardViewModel.
        binding.nickNameLay.setDebouncedClickListener(ViewClickListener(this, 0))

        // click3.ClickDispatcher kind 1 shows the card's info dialog, as the data rows of a card do.
        binding.charmLay.setDebouncedClickListener(ClickDispatcher(this, 1))
        // The gifts received are listed on the user's own page.
        binding.giftLay.setDebouncedClickListener {
            Router.openUserProfile(this, UserManager.getUserId())
        }
        // The location row opens the privacy page of the location (its default type, 2), titled
        // with the shown location.
        binding.locationLay.setDebouncedClickListener {
            UrlBuilder().setHostFromResource(R.string.bh_)
                .putInt("type", 2)
                .putString("content", binding.locationTextView.text.toString())
                .open(this)
        }
        // SwitchClickListener kind 1 opens the interests page.
        binding.interestLay.setDebouncedClickListener(SwitchClickListener(this, 1))
        // Opens the privacy page for this setting (privacy type 3), titled with the row's text as
        // it is at click time.
        binding.recentReadLay.setDebouncedClickListener {
            val cardUrlBuilder = UrlBuilder()
            cardUrlBuilder.setHostFromResource(R.string.bh_)
            cardUrlBuilder.putInt("type", 3)
            cardUrlBuilder.putString("content", binding.recentReadTextView.text.toString())
            cardUrlBuilder.open(this)
        }

        // Registered against this activity's lifecycle. The key must match the one the bottom-item
        // sheet sends its result with.
        supportFragmentManager.setFragmentResultListener(
            "BOTTOM_ITEM_SELECT_REQUEST_KEY",
            this,
            ResultHandler(this, 0)
        )

        // A null value counts as not loading and dismisses the dialog.
        profileViewModel.isLoading.observe(this) { loading ->
            if (loading == true) showLoadingDialog(false) else hideLoadingDialog()
        }

        // A null card clears the avatar and the rows.
        profileViewModel.userCard.observe(this) { card ->
            DorroLiaBinder(this).invoke(card)
        }

        // The picked file is shown once its upload is saved.
        cardViewModel.avatarLiveData.observe(this) {
            binding.avatar.setImageURI(it)
            // Also updates the cached current user, so the new avatar is seen outside this page.
            // With no current user, only the view changes.
            UserManager.currentUser?.data?.imageUrl = it?.toString()
        }

        cardViewModel.nicknameLiveData.observe(this) {
            // An avatar-only update posts a null nickname, which leaves the shown one as it is.
            if (it != null) {
                // Same as the avatar: the view and the cached user's nickname change together.
                binding.nickname.text = it
                UserManager.currentUser?.data?.nickname = it
            }
        }
    }

    /** Loads the card again, as after a tap on the error layout. */
    fun refreshData() {
        profileViewModel.loadUserCard(UserManager.getUserId())
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the card is refreshed after returning from the picker or any
        // opened page.
        profileViewModel.loadUserCard(UserManager.getUserId())
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        const val FLAGS = 0
    }
}
