package app.adblock

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The web page ad blocker: once a page asks for it, requests that are not static resources and
 * whose root host shares no large enough piece of the page's root host get an empty 404.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdBlockRulesTest {

    /** The decision ContentWebViewClient.shouldInterceptRequest takes with these rules. */
    private fun blocked(rules: AdBlockRules, url: String): Boolean {
        if (rules.adUrlPattern.matcher(url).matches()) return false
        val rootHost = PageHostLabel(Uri.parse(url)).invoke() ?: return false
        return rules.hostSubstrings.none { rootHost.startsWith(it) }
    }

    @Test
    fun requestsToUnrelatedHostsAreBlockedButStaticResourcesPass() {
        val rules = AdBlockRules()
        rules.pageUrl = PageHostLabel(Uri.parse("https://m.novelhub.com/read/12?ad_block=1")).invoke()
        assertEquals("novelhub", rules.pageUrl)

        assertFalse(blocked(rules, "https://api.novelhub.com/v1/chapter?id=3"))
        assertFalse(blocked(rules, "https://cdn.novelstatic.net/app"))
        assertTrue(blocked(rules, "https://ads.adtracker.com/pixel"))
        assertFalse(blocked(rules, "https://ads.adtracker.com/banner.png?w=300"))
        assertFalse(blocked(rules, "http://ads.adtracker.com/font.woff2"))

        val response = rules.blockedResponse
        assertEquals(404, response.statusCode)
        assertEquals("text/html", response.mimeType)
    }

    @Test
    fun hostPiecesShrinkByOneCharacterPerRoundForHalfTheLength() {
        val rules = AdBlockRules()
        rules.pageUrl = "abc"
        assertEquals(listOf("abc", "bc", "ab", "c", "b", "a"), rules.hostSubstrings)
        assertEquals(listOf("abcd", "bcd", "abc", "cd", "bc", "ab"), AdBlockRules().apply { pageUrl = "abcd" }.hostSubstrings)
    }
}
