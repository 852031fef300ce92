/*
 * Runs the invite-friends page, which shows the user's own invite code and accepts a code from
 * another user. The user's code arrives through the view model's inviteInfo LiveData and is copied
 * to the clipboard on tap. A typed code goes to acceptInviteCode, and a true bindSuccess triggers
 * a reload of the invite info. onResume reloads the info on every return to the page and shows or
 * hides the code area by login state. It depends on onCreate having set binding first.
 */
package mobi.renvitec.share.activity

import belnotra.BasePageActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.invite.InviteViewModel
import app.nav.PageInfoHolder
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.ActivityInviteBinding

class InviteActivity : BasePageActivity() {

    companion object {
        const val ZERO_VALUE = 0
    }

    val viewModel: InviteViewModel by viewModels()
    lateinit var binding: ActivityInviteBinding

    /**
     * Gives this page's PageInfo the page name while keeping every other value from the base
     * class.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo = super.getPageInfo().apply {
        name = "邀请好友页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title is one of two string resources, chosen by whether ads are enabled.
        binding.navBar.titleView.setText(if (AppHelper.isAdEnabled()) R.string.aie else R.string.aif)
        binding.inviteCodeCopy.setDebouncedClickListener { view ->
            // copies the user's own invite code to the clipboard
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever the view shows right now, which is the code set by the inviteInfo
            // observer, or the view's initial text before the first load.
            val inviteCode = binding.inviteCodeCopy.text.toString()
            val clip = ClipData.newPlainText("invite", inviteCode)
            clipboard.setPrimaryClip(clip)
        }
        binding.inviteAccept.setDebouncedClickListener {
            // The typed text is passed as-is, including an empty string.
            viewModel.acceptInviteCode(binding.inviteCodeEt.text.toString())
        }

        // When info or its data is null, the text is set to null and the shown code is cleared.
        viewModel.inviteInfo.observe(this) { info ->
            binding.inviteCodeCopy.text = info?.data?.inviteCode
        }

        viewModel.bindSuccess.observe(this) { success ->
            // reload the page data once an invite code has been accepted
            if (success == true) viewModel.loadInviteInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the code and login-dependent state refresh after
        // returning from another screen.
        viewModel.loadInviteInfo()
        // GONE removes the code area from layout entirely while logged out; the tip text switches
        // with the same login check.
        binding.codeContainerLay.visibility = if (UserManager.isLoggedIn()) View.VISIBLE else View.GONE
        val stringId = if (UserManager.isLoggedIn()) R.string.aia else R.string.aku
        binding.inviteCodeTip.setText(stringId)
    }
}
