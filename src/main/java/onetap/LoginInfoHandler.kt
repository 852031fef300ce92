package onetap

import android.widget.TextView
import app.model.profile.UserResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.passport.onetap.OneTapActivity

/**
 * Shows the account last signed in with on the one-tap screen's header: its avatar and nickname.
 * A logged-out or missing record leaves the header as it was bound.
 */
class LoginInfoHandler(private val activity: OneTapActivity) : (UserResponse?) -> Unit {
    override fun invoke(info: UserResponse?) {
        if (info == null || !info.isLoggedIn()) return
        val profile = info.data
        if (!profile.imageUrl.isNullOrEmpty()) {
            activity.findViewById<SimpleDraweeView>(R.id.aly).setImageURI(profile.imageUrl)
        }
        if (!profile.nickName.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.am4).text = profile.nickName
        }
    }
}
