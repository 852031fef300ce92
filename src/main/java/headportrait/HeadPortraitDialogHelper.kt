/*
 * Decides whether to show the avatar-setting dialog to a logged-in user who has no profile image.
 * A call with saved state, a call from a logged-out user and a call after a user with no image has
 * already been shown the dialog all return at once. If the profile has not loaded yet, it retries
 * once after a second on the main dispatcher. With no scope, there is no retry. After the dialog
 * is shown, a preference flag makes every later call skip it.
 */
package headportrait

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.renvitec.observers.AvatarSettingFragment
import app.core2.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.PrefsUtil

object HeadPortraitDialogHelper {
    private object EmptyProfileMessage : () -> String {
        override fun invoke() = "profile is empty, delay to retry"
    }

    @JvmStatic
    fun showIfNeed(
        savedInstanceState: Bundle?,
        pageName: String,
        fragmentManager: FragmentManager,
        scope: CoroutineScope? = null
    ) {
        if (savedInstanceState != null) return
        if (!UserManager.isLoggedIn()) return
        //初始化失败时则delay 1s并重试
        val profile = UserManager.currentUser?.data
        if (profile == null) {
            val retryMessage: () -> String = EmptyProfileMessage
            scope?.launch(Dispatchers.Main) {
                delay(1000)
                // The retry passes no scope, so it happens only once. If the profile is still
                // missing then, the helper gives up.
                showIfNeed(null, pageName, fragmentManager)
            }
            return
        }
        //有头像 跳过
        if (profile.imageUrl?.isNotEmpty() == true) return
        //弹过一次，跳过
        if (PrefsUtil.getBoolean3("KEY_SHOWED_SELECT_USER_HEAD_PORTRAIT_DIALOG")) return

        //显示
        AvatarSettingFragment().apply {
            arguments = bundleOf("KEY_PAGE_NAME" to pageName)
        }.show(fragmentManager, "java")

        // The flag is written right after show is called, so the dialog is skipped later even if
        // the user closes it without choosing an image.
        PrefsUtil.putBoolean("KEY_SHOWED_SELECT_USER_HEAD_PORTRAIT_DIALOG", true)
    }
}
