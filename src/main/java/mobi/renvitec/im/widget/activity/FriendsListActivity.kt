/*
 * Shows the friends list layout and, when closing, returns the user held in
 * viewModel.mentionedUsers to the caller as the result.
 */
package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.chat.viewmodel.FriendRelationViewModel
import app.nav.PageInfoHolder
import com.toon.novel.ease.R

class FriendsListActivity : BasePageActivity() {
    
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "互关的好友"
        return pageInfo
    }
    
    val viewModel: FriendRelationViewModel by viewModels()
    
    /**
     * A result is set only when mentionedUsers holds a value: -1 (Activity.RESULT_OK) with
     * "user_name" and "user_id". Otherwise no result is set. It must come before super.finish()
     * for the caller to get it.
     */
    override fun finish() {
        if (viewModel.mentionedUsers?.value != null) {
            val intent = Intent()
            intent.putExtra("user_name", viewModel.mentionedUsers?.value?.nickname)
            intent.putExtra("user_id", viewModel.mentionedUsers?.value?.id)
            setResult(-1, intent)
        }
        super.finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d4)
    }
}
