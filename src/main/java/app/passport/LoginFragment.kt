/*
 * Shows the last signed-in account: its avatar, nickname, its own login type and the other login
 * types on offer. That data comes first from a record stored in preferences and then from
 * LoginVM.lastLoginInfo through LoginInfoConsumer. bindLoginInfo asks NewLoginActivity for the
 * providers and keeps them in primaryProviders and secondaryProviders. onActivityResult uses those
 * same lists to hand a result to the provider whose name was queued in the activity's
 * pendingToken.
 */
package app.passport

import analytics.LoginAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution.role.MultiClickListener2
import app.episode.ui.EpisodeListAdapter
import app.model.profile.UserResponse
import app.passport.vm.LoginVM
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.BaseFragmentActivity
import mobi.renvitec.passport.activity.NewLoginActivity

class LoginFragment() : BaseLoginFragment() {

    /**
     * lateinit: assigned in onViewCreated before the fragment first calls bindLoginInfo, and
     * reading it earlier throws.
     */
    lateinit var ivHeadPortrait: SimpleDraweeView

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Does nothing until the view exists and lastInfo with its data is set. Each call builds new
     * layout managers and adapters, so it can be called again whenever lastInfo changes.
     */
    fun bindLoginInfo() {
        val view = this.view ?: return
        val info = lastInfo ?: return
        val data = info.data ?: return

        // Falls back to the bundled default avatar
        val imageUrl = data.imageUrl.takeIf { !it.isNullOrEmpty() }
                ?: "res:///2131231790"

        ivHeadPortrait.setImageURI(imageUrl)
        view.findViewById<TextView>(R.id.tv_nickname).text = data.nickName
        val loginActivity: NewLoginActivity? = activity as? NewLoginActivity

        view.findViewById<RecyclerView>(R.id.rv_login_types).run {
            layoutManager = LinearLayoutManager(context)
            val episodeListAdapter = EpisodeListAdapter(1)
            adapter = episodeListAdapter

            // Without a NewLoginActivity host, the list keeps whatever providers it held before.
            loginActivity?.let {
                primaryProviders = it.provideLoginTypes(
                    listOf(data.loginType).toMutableList(),
                    data.account,
                    true
                )
            }

            episodeListAdapter.setData(primaryProviders)
        }

        view.findViewById<View>(R.id.iv_head_portrait).setOnClickListener(MultiClickListener2(this, 6))

        view.findViewById<RecyclerView>(R.id.rv_other_login_types).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val episodeListAdapter = EpisodeListAdapter(2)
            adapter = episodeListAdapter

            // The other types come from filterLoginTypes, given the last login type and the
            // account.
            loginActivity?.let {
                secondaryProviders = it.filterLoginTypes(data.loginType, data.account)
            }

            episodeListAdapter.setData(secondaryProviders)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pendingToken = (requireActivity() as BaseFragmentActivity).pendingToken
        // poll removes the head of the queue, so each result uses up one queued name.
        val token = pendingToken.poll()
        run second@{
            // The first match in primaryProviders ends the whole method. secondaryProviders is
            // searched only when nothing matched there, and only its first match gets the result.
            primaryProviders.forEach {
                if (it.getName() == token) {
                    it.onActivityResult(requestCode, resultCode, data)
                    return
                }
            }
            secondaryProviders.forEach {
                if (it.getName() == token) {
                    it.onActivityResult(requestCode, resultCode, data)
                    return@second
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the host activity, so this fragment and the activity share one LoginVM.
        vm = ViewModelProvider(requireActivity()).get(LoginVM::class.java)
        ivHeadPortrait = view.findViewById(R.id.iv_head_portrait)
        ivHeadPortrait.setImageURI("res:///2131231790")
        // A missing or unreadable stored record leaves lastInfo null, and bindLoginInfo then
        // leaves only the default avatar showing.
        val localRecord = PrefsUtil.getString("LAST_LOGIN_INFO")
        lastInfo = localRecord?.let {
            try {
                JSON.parseObject(localRecord, UserResponse::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        // Binds the stored record at once; the observer below binds again whenever the view model
        // delivers.
        bindLoginInfo()
        // Observed with the view's lifecycle as owner, so it ends with this fragment's view.
        vm.lastLoginInfo.observe(viewLifecycleOwner, LoginInfoConsumer(this))
        LoginAnalytics.trackLoginPageView()
    }
}
