/*
 * Holds the outcome of a login: the access token, an optional authentication token, and the
 * permissions granted and denied in that request.
 */
package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

public data class LoginResult(
        public val accessToken: AccessToken,
        public val authenticationToken: AuthenticationToken? = null,
        public val recentlyGrantedPermissions: Set<String>,
        public val recentlyDeniedPermissions: Set<String>
) {
  /**
   * Secondary constructor for callers that have no authentication token. It forwards null for that
   * token.
   */
  constructor(
          accessToken: AccessToken,
          recentlyGrantedPermissions: Set<String>,
          recentlyDeniedPermissions: Set<String>
  ) : this(accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions)
}
