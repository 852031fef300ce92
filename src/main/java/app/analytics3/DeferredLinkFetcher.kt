package app.analytics3

import android.app.Application
import app.util2.AppHelper
import com.applovin.impl.kz_2
import com.facebook.applinks.AppLinkData

internal class DeferredLinkFetcher(private val owner: AvatarTabFragment) : () -> Unit {

    override fun invoke() {
        val application: Application = AppHelper.getApplication()
        // Each call starts a new deferred app link fetch using the application context.
        AppLinkData.fetchDeferredAppLinkData(application, kz_2(owner, application, 7))
    }
}
