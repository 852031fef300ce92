/*
 * Holds a profile row: a fixed key with a nullable name and token.
 */
package app.db

class Profile(
    val key: String,
    var name: String?,
    var token: String?
)
