/*
 * Login screen that lists sign-in channels in two lists, both built by the hosting
 * NewLoginActivity: a vertical one for Huawei, Google and Facebook and a horizontal one for Line
 * and Email. Activity results go to the channel whose name matches the token polled from the
 * activity's pending queue, checking the primary list before the secondary one. The screen also
 * shows or hides an ad image and rebinds the feedback link whenever the last login info changes.
 */
package app.passport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.episode.ui.EpisodeListAdapter
import analytics.LoginAnalytics
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.NewLoginActivity

class LoginOptionsFragment : BaseLoginFragment() {
    companion object {
        const val DEFAULT_VALUE5 = 0
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The host must be a LoginActivity; any other host throws ClassCastException here.
        val activity = requireActivity() as LoginActivity
        // poll removes the token, so a second result with no new token has nothing left to match.
        val pendingToken = activity.pendingToken.poll()
        primaryProviders.find { it.getName() == pendingToken }?.apply {
            onActivityResult(requestCode, resultCode, data)
            // Returning stops a channel present in both lists from receiving the result twice.
            return
        }
        secondaryProviders.find { it.getName() == pendingToken }?.apply {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ad image shows if any one of the three flags is set; with none set it is removed
        // from the layout.
        val adEnabled = AppHelper.isAdEnabled() || AppHelper.isDevBuild() || AppHelper.isLogEnabled()
        val ivAd = view.findViewById<ImageView>(R.id.axh)
        if (adEnabled) {
            ivAd.setImageResource(R.drawable.ed)
        } else {
            ivAd.visibility = View.GONE
        }

        val activity = activity as? NewLoginActivity

        val recyclerView1 = view.findViewById<RecyclerView>(R.id.bx0)
        recyclerView1.layoutManager = LinearLayoutManager(view.context)
        val adapter1 = EpisodeListAdapter(1)
        recyclerView1.adapter = adapter1

        // Without a NewLoginActivity host both lists keep their empty defaults from the base
        // class.
        if (activity != null) {
            primaryProviders = activity.provideLoginTypes(listOf("Huawei", "Google", "Facebook").toMutableList())
        }
        adapter1.setItems(primaryProviders)

        val recyclerView2 = view.findViewById<RecyclerView>(R.id.bxr)
        recyclerView2.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        val adapter2 = EpisodeListAdapter(2)
        recyclerView2.adapter = adapter2

        if (activity != null) {
            secondaryProviders = activity.provideLoginTypes(listOf("Line", "Email").toMutableList())
        }
        adapter2.setItems(secondaryProviders)

        // Runs on each new value; a null response or null data leaves the feedback URL null.
        vm.lastLoginInfo.observe(viewLifecycleOwner) {
            lastInfo = vm.lastLoginInfo.value
            val loginFeedbackUrl = lastInfo?.data?.feedbackUrl
            bindFeedbackLink(loginFeedbackUrl)
        }

        LoginAnalytics.trackLoginPageView()
    }
}
