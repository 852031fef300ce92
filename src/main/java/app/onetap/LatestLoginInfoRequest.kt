/*
 * When invoked, sends a GET for the latest login info with page_source 900 and cacheTimeout -1,
 * and registers ResultDispatcher.loginInfoHandler as the success listener for the UserResponse.
 */
package app.onetap

import app.model.profile.UserResponse
import app.net.request.RequestBuilder

object LatestLoginInfoRequest : () -> Unit {
    override fun invoke() {
        val builder = RequestBuilder.Options()
        builder.withParam("page_source", 900.toString())
        builder.cacheTimeout = -1L
        @Suppress("UNCHECKED_CAST")
        builder.execute("GET", "/api/v2/passport/users/latestLoginInfo", UserResponse::class.java).successListener =
            ResultDispatcher.loginInfoHandler as RequestBuilder.ItemListener<UserResponse>
    }
}
