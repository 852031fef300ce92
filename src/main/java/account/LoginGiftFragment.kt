/*
 * Shows a login page with two lists of login channels, a vertical primary list and a horizontal
 * secondary list, both built by the hosting NewLoginActivity. When a previous login is stored as
 * JSON in preferences, the primary list offers only that login type with its account, and the
 * secondary list comes from filterLoginTypes. Otherwise fixed lists of channel names are used.
 * Activity results go to the channel whose name matches the token pending on the activity. On view
 * creation it also stores the display time, reports a page-enter event and loads the background
 * image.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.episode.ui.EpisodeListAdapter
import app.login.LoginIncentive
import app.login.LoginSettings
import app.login3.LoginChannel
import app.model.profile.UserResponse
import app.passport.BaseLoginFragment
import app.paging2.BaseListAdapter3
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.passport.activity.BaseFragmentActivity
import mobi.renvitec.passport.activity.NewLoginActivity

class LoginGiftFragment : BaseLoginFragment() {

    /**
     * Loads the background from LoginSettings, and does nothing when the view or the image view is
     * absent.
     */
    override fun onViewBound(view: View?) {
        val imageView = view?.findViewById<SimpleDraweeView>(R.id.axb)
        if (imageView != null) {
            imageView.setImageURI(LoginSettings.loginBackgroundUrl.value)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host must be a BaseFragmentActivity, or this cast throws ClassCastException.
        val activity = requireActivity() as BaseFragmentActivity
        val token = activity.pendingToken.poll()
        // Searches the primary providers first, then the secondary ones, for a name equal to the
        // token. If the token is null or nothing matches, the result is dropped.
        val lt = primaryProviders.find { (it.getName()) == token }
        val lt2 = lt ?: secondaryProviders.find { (it.getName()) == token }
        (lt2)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.v0, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity as? NewLoginActivity

        // A missing key and unparsable JSON both give a null lastLoginInfo, and the default
        // channel lists are used instead.
        val lastLoginJsonContent = PrefsUtil.getString("LAST_LOGIN_INFO")
        val lastLoginInfo = if (lastLoginJsonContent != null) {
            runCatching { JSON.parseObject(lastLoginJsonContent, UserResponse::class.java) }.getOrNull()
        } else null

        val primaryRecycler = view.findViewById<RecyclerView>(R.id.bx0)
        primaryRecycler.layoutManager = LinearLayoutManager(view.context)
        val primaryAdapter: BaseListAdapter3<LoginChannel, EpisodeListAdapter.EpisodeViewHolder> = EpisodeListAdapter(1)
        primaryRecycler.adapter = primaryAdapter
        // Without a NewLoginActivity host, primaryProviders is left as it was and that value is
        // shown.
        if (activity != null) {
            primaryProviders = (
                activity.run {
                    val data = lastLoginInfo?.data
                    // With a stored login, the list is built from the single stored loginType,
                    // passed with the stored account and the flag true.
                    if (lastLoginInfo != null && data != null) {
                        provideLoginTypes(listOf(data.loginType).toMutableList(), data.account, true)
                    } else {
                        provideLoginTypes(
                            listOf("Huawei", "Google", "Facebook").toMutableList(),
                        )
                    }
                }
            )
        }
        primaryAdapter.setData(primaryProviders) // 更新UI列表

        val secondaryRecycler = view.findViewById<RecyclerView>(R.id.bxr)
        // A horizontal layout, unlike the vertical primary list.
        secondaryRecycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        val secondaryAdapter: BaseListAdapter3<LoginChannel, EpisodeListAdapter.EpisodeViewHolder> = EpisodeListAdapter(2)
        secondaryRecycler.adapter = secondaryAdapter
        if (activity != null) {
            secondaryProviders = (
                activity.run {
                    val data = lastLoginInfo?.data
                    if (lastLoginInfo != null && data != null) {
                        // The stored type and account replace the Line and Email defaults as input
                        // for the secondary list.
                        filterLoginTypes(data.loginType, data.account)
                    } else {
                        provideLoginTypes(
                            listOf("Line", "Email").toMutableList(),
                        )
                    }
                }
            )
        }
        secondaryAdapter.setData(secondaryProviders)

        // Each update is cached in lastInfo, and its feedbackUrl, which may be null, is passed to
        // bindFeedbackLink.
        vm.lastLoginInfo.observe(viewLifecycleOwner) {
            lastInfo = vm.lastLoginInfo.value

            bindFeedbackLink(lastInfo?.data?.feedbackUrl)
        }

        // 记录激励登录页展示时间
        vm
        val currentTimeMillis = System.currentTimeMillis()
        LoginIncentive
        PrefsUtil.putLong("KEY_SHOWED_INCENTIVE_LOGIN_TIME", currentTimeMillis)
        // Reported each time the view is created, not once per activity.
        EventReporter.reportBundle(
            "PageEnter",
            bundleOf("page_name" to "登录礼包页")
        )
        // Called directly after the lists are filled, so the background image is loaded on every
        // view creation.
        onViewBound(view)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
