/*
 * Receives user profile events on the main thread through EventBus and sets the Crashlytics user
 * id from the profile's id. Events arrive only while an instance is registered with EventBus.
 */
package app.eventfilter

import app.core2.UserResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserProfileCrashReporter {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileLoad(event: UserResponse) {
        FirebaseCrashlytics.getInstance().setUserId(event.data.id.toString())
    }
}
