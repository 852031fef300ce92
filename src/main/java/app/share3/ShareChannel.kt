/*
 * Enumerates share targets. Each one bundles a string id, icon and label resources, the listener
 * that performs the share, and an integer requestParam. Each listener instance is created once
 * with its constant and shared by every use of that channel, so any state it holds carries across
 * shares. Which channels a screen shows, and in what order, comes from the lists in ShareType, not
 * from declaration order.
 */
package app.share3

import com.toon.novel.ease.R
import share.listener.ChatShareListener
import share.listener.ClipboardShareListener
import share.listener.FBMTShareListener
import share.listener.InstagramShareListener
import share.listener.LineShareListener
import share.listener.MTShareListener
import share.listener.MessengerShareListener
import share.listener.PostShareListener
import share.listener.SaveImgShareListener
import share.listener.TwitterShareListener
import share.listener.WhatsAppShareListener

enum class ShareChannel(
    val channelId: String,
    val channelIconRes: Int,
    val channelNameRes: Int,
    val shareListener: MTShareListener,
    val requestParam: Int = 0
) {
    INS(
        "instagram",
        R.drawable.av5,
        R.string.b76,
        InstagramShareListener(),
        3
    ),
    FACEBOOK(
        "facebook",
        R.drawable.av2,
        R.string.b75,
        FBMTShareListener(), 1
    ),
    TWITTER(
        "twitter",
        R.drawable.avf,
        R.string.b7c,
        TwitterShareListener(), 4
    ),
    WHATSAPP(
        "whatsapp",
        R.drawable.avg,
        R.string.b7d,
        WhatsAppShareListener(), 2
    ),
    LINE(
        "line",
        R.drawable.av6,
        R.string.b77,
        LineShareListener(), 9
    ),
    MESSENGER(
        "messenger",
        R.drawable.av9,
        R.string.b78,
        MessengerShareListener(), 10
    ),
    /**
     * The id is "clipboard", not "link", so code matching on channelId must use that string.
     */
    LINK(
        "clipboard",
        R.drawable.av7,
        R.string.b74,
        ClipboardShareListener(), 7
    ),
    /**
     * FRIENDS and GROUP use the same listener type, told apart by the flag: false here, true for
     * GROUP.
     */
    FRIENDS(
        "chatsingle",
        R.drawable.auy,
        R.string.b73,
        ChatShareListener(false), 5
    ),
    GROUP(
        "chatgroup",
        R.drawable.auw,
        R.string.b72,
        ChatShareListener(true), 6
    ),
    MOMENT("trend", R.drawable.ave, R.string.b7b, PostShareListener(), 11),
    SAVE(
        "save",
        R.drawable.av0,
        R.string.b7i,
        SaveImgShareListener(), 8
    )
}
