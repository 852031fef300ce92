/*
 * Checks how SingTemplate turns its lyrics and lyrics_roman fields into lrcRows. The helper
 * serializes a map with those keys through fastjson and parses it back into a SingTemplate. The
 * tests then check start and end times, line order and the pairing of each line with its roman
 * line.
 */
package caption

import com.alibaba.fastjson.JSON
import mobi.renvitec.community.audio.template.SingTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A singing template's LRC lyrics become timed lines, each with its latin-letter line under it. */
class SingLyricsTest {

    private fun template(lyrics: String?, roman: String?): SingTemplate =
        JSON.parseObject(JSON.toJSONString(mapOf("lyrics" to lyrics, "lyrics_roman" to roman)), SingTemplate::class.java)

    @Test
    fun timedLinesSortedChainedAndPairedWithTheirRomanLine() {
        // Hello has two time tags and so yields two rows. The title tag and the untimed last line
        // yield none. [00:05:20] reads as 5.2 s and [00:03.5] as 3.5 s.
        val lyrics = "[ti:Song]\n[00:01.50][00:10.00]Hello\r\n[00:05:20]World\n[00:03.5] Middle \nno time here"
        val roman = "[00:01.5]Haro\n[00:05.2]Waarudo"

        val rows = template(lyrics, roman).lrcRows!!

        assertEquals(listOf(1500L, 3500L, 5200L, 10000L), rows.map { it.startTime })
        // Each row ends where the next one starts; the last has no end and gets Long.MAX_VALUE.
        assertEquals(listOf(3500L, 5200L, 10000L, Long.MAX_VALUE), rows.map { it.endTime })
        // Roman lines pair by start time. The rows at 1.5 s and 5.2 s get one, and the others get
        // an empty string.
        assertEquals(
            listOf(listOf("Hello", "Haro"), listOf("Middle", ""), listOf("World", "Waarudo"), listOf("Hello", "")),
            rows.map { it.contentLines }
        )
    }

    @Test
    fun withoutRomanLyricsLinesStandAloneAndWithoutLyricsThereAreNone() {
        val rows = template("[01:02]Only", null).lrcRows!!
        // [01:02] is one minute two seconds, 62000 ms.
        assertEquals(62000L, rows.single().startTime)
        assertEquals("Only", rows.single().content)
        assertNull(rows.single().contentLines)

        // Lyrics of blank space alone give null rows, even with roman text present.
        assertNull(template("  \n", "[00:01]x").lrcRows)
    }
}
