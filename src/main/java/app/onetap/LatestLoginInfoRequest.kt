package app.onetap

import app.model.profile.UserResponse
import app.net.request.RequestBuilder

object LatestLoginInfoRequest : () -> Unit {
    override fun invoke() {
        val builder = RequestBuilder()
        builder.addParam("page_source", 900.toString())
        // Caching is off, so each call refetches. The response goes to the shared
        // loginInfoHandler.
        builder.useCache = false
        builder.request("GET", "/api/v2/passport/users/latestLoginInfo", UserResponse::class.java).listener =
            ResultDispatcher.loginInfoHandler
    }
}
