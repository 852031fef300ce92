/*
 * Holds per-page ad-blocking data: a canned 404 reply for blocked requests, a regex for static
 * resource URLs, and substrings of the page host. Each value is built lazily on first read and
 * then kept. pageUrl must be non-null before hostSubstrings is first read, or the !! throws.
 */
package app.adblock

import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.util.regex.Pattern

class AdBlockRules {
    var pageUrl: String? = null

    object BlockedResponse : () -> WebResourceResponse {
        override fun invoke() = WebResourceResponse(
            "text/html",
            "UTF-8",
            ByteArrayInputStream("<!DOCTYPE html><html><body>404</body></html>".toByteArray()),
        ).apply {
            setStatusCodeAndReasonPhrase(404, "blocked")
        }
    }

    object ResourceUrlPattern : () -> Pattern {
        override fun invoke() = listOf("webp", "png", "jpg", "bmp", "gif", "apng", "js", "css",
            "ttf", "woff", "woff2")
            .let { include ->
                include.joinToString("|").let { join ->
                    """http(s)?://.+\.($join)(\?.+)?"""
                }
            }.let {
                Pattern.compile(it)
            }
    }

    val blockedResponse by lazy { BlockedResponse.invoke() }

    val hostSubstrings: List<String> by lazy {
        // The page host, followed by the substrings made in each round by dropping
        // the first or the last character of the previous round's results.
        val pageHost = pageUrl!!
        // Runs (length + 1) / 2 rounds. For example, host abc gives [bc, ab] and then [c, b, a],
        // with the repeated b skipped.
        pageHost.length.plus(1).div(2).let { maxTime ->
            mutableListOf(pageHost).let { pageHostList ->
                var lastSubList: List<String> = pageHostList
                repeat(maxTime) {
                    // Every round's strings are one character shorter than the previous round's,
                    // so checking duplicates within the round keeps the whole list unique.
                    lastSubList.fold(mutableListOf<String>()) { acc, s ->
                        acc.apply {
                            s.drop(1).also { frontSub ->
                                if (!acc.contains(frontSub)) {
                                    acc.add(frontSub)
                                }
                            }
                            s.dropLast(1).also { backSub ->
                                if (!acc.contains(backSub)) {
                                    acc.add(backSub)
                                }
                            }
                        }
                    }.let { pageHostSubList ->
                        pageHostList.addAll(pageHostSubList)
                        lastSubList = pageHostSubList
                    }
                }
                pageHostList
            }
        }.also {
            PageHostListMessage(it)
        }
    }

    val adUrlPattern by lazy { ResourceUrlPattern.invoke() }
}
