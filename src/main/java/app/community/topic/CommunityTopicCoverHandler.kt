/*
 * A function-object callback that sets the community topic header image to the first icon's URL. A
 * null or empty list leaves the image unchanged, and any later icons are ignored.
 */
package app.community.topic

import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import models.CommunityResponse
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity

class CommunityTopicCoverHandler(private val activity: CommunityTopicActivity) :
    (List<CommunityResponse.CommunityIcon>?) -> Unit {

    override fun invoke(icons: List<CommunityResponse.CommunityIcon>?) {
        if (icons != null && icons.isNotEmpty()) {
            val headerImageView = activity.findViewById<SimpleDraweeView>(R.id.asi)
            val iconUrl = icons[0].imageUrl

            headerImageView.setImageURI(iconUrl)
        }
    }
}
