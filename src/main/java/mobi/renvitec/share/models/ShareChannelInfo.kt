/*
 * Parcelable holder for a share channel's name, id and priority, defaulting to null and 0.
 */
package mobi.renvitec.share.models

import android.os.Parcelable
import app.share2.ShareBitmapDrawer
import kotlinx.parcelize.Parcelize

@Parcelize
class ShareChannelInfo(
    var channelName: String? = null,
    var channelId: Int = 0,
    var priority: Int = 0
) : ShareBitmapDrawer(), Parcelable
