/*
 * Maps a two-letter language code to the in-app weex route for the sound description page. Every
 * entry uses the same script URL and differs only in the id query parameter. To add a language,
 * add one pair with that page's id.
 */
package app.audiorecord

object WeexUrlMap {

    /**
     * This is a mutable HashMap held by a singleton, so a put is seen by every reader. Calling get
     * with an unlisted code returns null.
     */
    val urlByLanguage = hashMapOf(
            "cn" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=8&name=Sounddescription",
            "id" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=214&name=Sounddescription",
            "vi" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=61&name=Sounddescription",
            "en" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=35&name=Sounddescription",
            "th" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=25&name=Sounddescription",
            "fr" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=8&name=Sounddescription",
            "es" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=58&name=Sounddescription",
            "pt" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=25&name=Sounddescription",
            "ar" to "exampleapp://weex/https://static.example/weex-js/activity-custom-list.51a1a0f1f21a05a4bfc1fafa0033e559.js?id=2&name=Sounddescription"
    )
}
