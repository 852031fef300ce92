package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import app.core2.UserManager
import app.core2.UserProfileResponse
import app.net.request.RequestBuilder
import mobi.renvitec.im.databinding.ActivityChatSettingBinding

class ChatSettingActivity : BasePageActivity() {

    @JvmField var peerUserId = 0L
    @JvmField var isPeerLoaded = false
    @JvmField var peerMute = false
    lateinit var binding: ActivityChatSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val conversationId = intent?.data?.getQueryParameter("conversationId")
        // The conversation id holds both user ids; the peer is the one that isn't the current user.
        val conversationIds =
            conversationId.toString().split("_")
        // For example, with "x_12_34" and current user 12, the peer is 34. Fewer than three parts,
        // or non-numeric ids, leave peerUserId at 0.
        if (conversationIds.size >= 3) {
            peerUserId = try {
                if (conversationIds[1].toLong() == UserManager.getUserId()) {
                    conversationIds[2].toLong()
                } else {
                    conversationIds[1].toLong()
                }
            } catch (e: Exception) {
                0
            }
        }
        val options = RequestBuilder.Options()
        // If parsing failed, the request is sent with user_id 0.
        options.withParam("user_id", peerUserId)
        options.cacheable = false
        // ResultDispatcher kind 2 sets the block switch from the profile.
        options.execute("GET", "/api/users/info", UserProfileResponse::class.java).successListener =
            RequestBuilder.ItemListener<UserProfileResponse> { app.contentdetail.viewmodel.ResultDispatcher(this, 2).onSuccess(it) }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val NO_FLAG = 0
    }
}
