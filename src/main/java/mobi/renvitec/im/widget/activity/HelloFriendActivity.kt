/*
 * Lists the users from viewModel.interestedUsers in a RecyclerView. The no-data layout is visible
 * from the start. HelloFriendDataHandler observes the LiveData, and loadInterestedUsers is called
 * afterward to request the data.
 */
package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.viewmodel.InterestedUsersViewModel
import app.conversation.HelloFriendDataHandler
import app.greeting.UserListAdapter2
import mobi.renvitec.im.databinding.ActivityHelloFriendsBinding

class HelloFriendActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
    
    val viewModel: InterestedUsersViewModel by viewModels()
    lateinit var binding: ActivityHelloFriendsBinding
    val friendAdapter: UserListAdapter2 = UserListAdapter2()
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelloFriendsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Made visible before any data arrives, so an empty page shows the no-data state.
        binding.pageNoDataLayout.root.visibility = View.VISIBLE
        
        binding.friendsRv.setLayoutManager(LinearLayoutManager(this))
        binding.friendsRv.setAdapter(friendAdapter)
        // Registered before the load is started, so it is already in place for the first result.
        // It is tied to this activity's lifecycle.
        viewModel.interestedUsers.observe(this, HelloFriendDataHandler(this))
        
        viewModel.loadInterestedUsers()
    }
}
