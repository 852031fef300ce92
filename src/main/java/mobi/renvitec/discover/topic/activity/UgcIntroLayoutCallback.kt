/*
 * Serves as the observer of CommunityTopicActivity's scrollProgress. Each call checks the
 * activity's topic type and a per-user preference flag. The first qualifying call shows the
 * overlay, moves the views and clears the flag, so later scroll values do nothing.
 */
package mobi.renvitec.discover.topic.activity

import android.view.View
import app.core2.UserManager
import app.util2.PrefsUtil
import com.toon.novel.ease.R

// Shows the UGC introduction overlay once per user, positioned by the scroll offset
class UgcIntroLayoutCallback(private val activity: CommunityTopicActivity) : (Float) -> Unit {

    override fun invoke(offset: Float) {
        if (activity.viewModel.topicType == CommunityTopicActivity.TopicType.UGC.type) {
            val key = "${UserManager.getUserId()}needShowIntro"
            // The default is true, so a user without a stored flag sees the overlay on the first
            // call.
            if (PrefsUtil.getBoolean2(key, true)) {
                val introLayout = activity.findViewById<View>(R.id.d10)
                introLayout.visibility = View.VISIBLE
                val topBanner = activity.findViewById<View>(R.id.xi)
                val sendLayout = activity.findViewById<View>(R.id.ash)
                val sendGuideLayoutUGC = activity.findViewById<View>(R.id.d1d)
                val sendLayoutNonUGC = activity.findViewById<View>(R.id.a8e)
                topBanner.y = offset
                // post delays this until after layout, when topBanner.height is measured. For
                // example, offset 120 and a banner height of 300 place both layouts at y = 420.
                sendLayout.post {
                    // Both send layouts sit right below the banner, which follows the offset.
                    sendGuideLayoutUGC.y = offset + topBanner.height
                    sendLayoutNonUGC.y = offset + topBanner.height
                }
                // A tap hides the overlay. Since the flag is cleared below, the overlay is not
                // shown again.
                introLayout.setOnClickListener { it.visibility = View.GONE }
                PrefsUtil.putBoolean(key, false)
            }
        }
    }
}
