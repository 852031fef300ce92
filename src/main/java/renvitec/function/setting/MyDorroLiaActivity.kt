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
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.settings.views.MyDorroLiaBinding
import app.settings2.PrivacyConfigViewModel
import app.settings2.UserProfileViewModel

import belnotra.BasePageActivity

import androidx.viewbinding.ViewBindings as ViewBindingUtil

import discover.DiscoverUserCardViewModel

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.PageLoadErrorBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView

class MyDorroLiaActivity : BasePageActivity() {

    private val settingsViewModel: PrivacyConfigViewModel by viewModels()
    val cardViewModel: UserProfileViewModel by viewModels()

    private val profileViewModel: DiscoverUserCardViewModel by viewModels()

    lateinit var binding: MyDorroLiaBinding

    /**
     * Holds the nickname popup only while its dialog is showing. Every close path resets it to
     * null.
     */
    var cardBinding: NicknameEditPopup? = null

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

        binding.avatar.setDebouncedClickListener {
            cardViewModel.choiceAvatarPhoto(this)
        }

        binding.nickNameLay.setDebouncedClickListener {
            // onShow creates the popup and opens the keyboard. Both onContinue and onDismiss hide
            // the keyboard and drop the reference, so none stays open after the dialog closes.
            CardDialogBuilder(this).showNicknameDialog(
                onContinue = { nickname, enable ->
                    cardBinding?.nicknameEdit?.hideKeyBoard()
                    cardBinding = null
                    cardViewModel.changeNickName(nickname, enable)
                },
                onDismiss = { _, enable ->
                    cardBinding?.nicknameEdit?.hideKeyBoard()
                    cardBinding = null
                },
                onShow = {
                    cardBinding = NicknameEditPopup(this, it, it.editText)
                    cardBinding?.nicknameEdit?.showKeyBoard()
                }
            )
        }

        binding.charmLay.setDebouncedClickListener {
            cardViewModel.openCharmPage(this)
        }
        binding.giftLay.setDebouncedClickListener {
            cardViewModel.openGiftPage(this)
        }
        binding.locationLay.setDebouncedClickListener {
            cardViewModel.chooseLocation(this)
        }
        binding.interestLay.setDebouncedClickListener {
            cardViewModel.chooseInterests(this)
        }
        binding.recentReadLay.setDebouncedClickListener {
            settingsViewModel.toggleRecentReadVisible()
        }

        // Registered against this activity's lifecycle. The key must match the one the bottom-item
        // sheet sends its result with.
        supportFragmentManager.setFragmentResultListener(
            "BOTTOM_ITEM_SELECT_REQUEST_KEY",
            this
        ) { _, result ->
            cardViewModel.onBottomItemSelected(result)
        }

        // A null value counts as not loading and dismisses the dialog.
        profileViewModel.isLoading.observe(this) { loading ->
            if (loading == true) showLoadingDialog(false) else hideLoadingDialog()
        }

        // A null card clears the avatar image.
        profileViewModel.userCard.observe(this) { card ->
            binding.avatar.setImageURI(card?.imageUrl)
        }

        cardViewModel.avatarLiveData.observe(this) {
            binding.avatar.setImageURI(it.data?.imageUrl)
            // Also updates the cached current user, so the new avatar is seen outside this page.
            // With no current user, only the view changes.
            UserManager.currentUser?.data?.imageUrl = it.data?.imageUrl
        }

        cardViewModel.nicknameLiveData.observe(this) {
            binding.nickname.text = it.data?.nickname
            // Same as the avatar: the view and the cached user's nickname change together.
            UserManager.currentUser?.data?.nickname = it.data?.nickname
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
}
