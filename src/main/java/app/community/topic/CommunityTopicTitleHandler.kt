/*
 * A callback that applies community data to the nav bar. It sets the title and shows the search
 * icon only when isOpenSearch is true, while null data changes nothing.
 */
package app.community.topic

import android.view.View
import app.click.ClickDispatcher
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import models.CommunityResponse
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity
import mobi.renvitec.widget.nav.NavBarWrapper

class CommunityTopicTitleHandler(private val activity: CommunityTopicActivity) :
    (CommunityResponse.CommunityData?) -> Unit {

    override fun invoke(data: CommunityResponse.CommunityData?) {
        if (data != null) {
            val navBarWrapper = activity.findViewById<NavBarWrapper>(R.id.xm)

            navBarWrapper.titleView.text = data.communityTitle

            val showSearch = data.isOpenSearch

            navBarWrapper.navIcon1.visibility = if (showSearch) View.VISIBLE else View.GONE

            // The debounced listener is attached even when the icon is hidden; it passes the data
            // along with the value 21 to ClickDispatcher.
            navBarWrapper.navIcon1.setDebouncedClickListener(ClickDispatcher(data, 21))
        }
    }
}
