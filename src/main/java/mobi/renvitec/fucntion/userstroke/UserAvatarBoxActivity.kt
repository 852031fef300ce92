/*
 * An activity that hosts the avatar frame fragment as its entire content and gives its page info a
 * fixed name.
 */
package mobi.renvitec.fucntion.userstroke

import android.os.Bundle
import androidx.activity.viewModels
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import avatar.UserAvatarBoxMainFragment
import avatar.vm.UserAvatarViewModel

class UserAvatarBoxActivity : BasePageActivity() {

    private val viewModel: UserAvatarViewModel by viewModels()

    override fun getPageInfo(): PageInfoHolder.PageInfo =
        super.getPageInfo().apply {
            name = "我的头像框"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, UserAvatarBoxMainFragment(), "").commit()
        }
    }

}
