/*
 * Builds the DynamicFeedViewModel for UserActivityFragment from its arguments. The userId, header
 * and avatar box URLs, nickname and any medals are copied into a UserInfo. modelClass is ignored,
 * so whatever class is requested, a DynamicFeedViewModel cast to T is returned.
 */
package app.ui.binding

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contribution2.DynamicFeedViewModel
import app.core2.BannerAd2
import app.model4.UserInfo
import java.io.Serializable

class UserViewModelFactory(private val fragment: UserActivityFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireArguments throws when the fragment has no arguments.
        val bundle: Bundle = fragment.requireArguments()
        val userInfo = UserInfo().apply {
            // getInt returns 0 when "userId" is missing or not an int. The value is widened to
            // Long for the id.
            id = bundle.getInt("userId").toLong()
            imageUrl = bundle.getString("headerUrl")
            avatarBoxUrl = bundle.getString("avatarBoxUrl")
            nickname = bundle.getString("nickName")
            // Medals are only taken over when the arguments carry them
            val serializable: Serializable? = bundle.getSerializable("medals")
            if (serializable != null) {
                @Suppress("UNCHECKED_CAST")
                medals = serializable as ArrayList<BannerAd2>
            }
        }
        // The cast is unchecked, so it only holds when T is DynamicFeedViewModel or one of its
        // supertypes.
        @Suppress("UNCHECKED_CAST")
        return DynamicFeedViewModel(userInfo) as T
    }
}
