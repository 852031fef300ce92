package caption

/**
 * Reads LRC text: each line carries one or more time tags ([mm:ss], [mm:ss.xx] or [mm:ss:xx])
 * before its words. Lines without a time tag ([ar:...], [ti:...] and the like) are skipped.
 */
class CaptionParser {

    /**
     * The timed lines sorted by start time, each ending where the next one starts. A blank text
     * gives null.
     */
    fun parse(text: String?): MutableList<CaptionLine>? {
        if (text.isNullOrBlank()) return null
        val lines = ArrayList<CaptionLine>()
        for (raw in text.lines()) {
            var rest = raw.trim()
            val times = ArrayList<Long>()
            while (true) {
                val match = TIME_TAG.matchAt(rest, 0) ?: break
                val minutes = match.groupValues[1].toLong()
                val seconds = match.groupValues[2].toLong()
                // The fraction is read as a decimal: ".5" is 500 ms, ".50" 500 ms, ".500" 500 ms.
                val fraction = match.groupValues[3]
                val millis = if (fraction.isEmpty()) 0L else fraction.padEnd(3, '0').take(3).toLong()
                times.add(minutes * 60_000L + seconds * 1000L + millis)
                rest = rest.substring(match.range.last + 1)
            }
            for (time in times) {
                lines.add(CaptionLine(time, Long.MAX_VALUE, rest.trim()))
            }
        }
        lines.sortBy { it.startTime }
        for (i in 0 until lines.size - 1) {
            lines[i].endTime = lines[i + 1].startTime
        }
        return lines
    }

    /**
     * Each voice line gets a two-entry contentLines: its own text, then the accompaniment text
     * with exactly the same startTime (the first such line), or "" if none matches. If either
     * parse returns null, the voice lines come back with contentLines left unset.
     */
    fun parseMerged(voice: String?, accompaniment: String?): MutableList<CaptionLine>? {
        val voiceLines = parse(voice)
        val accompanimentLines = parse(accompaniment)

        if (accompanimentLines != null && voiceLines != null) {
            for (line in voiceLines) {
                line.contentLines = mutableListOf(
                    line.content,
                    accompanimentLines.find { it.startTime == line.startTime }?.content ?: ""
                )
            }
        }
        return voiceLines
    }

    companion object {
        private val TIME_TAG = Regex("""\[(\d+):(\d{1,2})(?:[.:](\d+))?]""")
    }
}
