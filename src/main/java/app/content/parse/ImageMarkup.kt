/*
 * Holds a start and end range. IMAGE_PATTERN matches markup like ![](target), where the target is
 * non-empty and contains no ')'.
 */
package app.content.parse

import java.util.regex.Pattern

class ImageMarkup(val start: Int, val end: Int) {
    companion object {
        val IMAGE_PATTERN: Pattern = Pattern.compile("!\\[]\\([^)]+\\)")

        val ranges: MutableList<Pair<Int, Int>> = mutableListOf()
    }

    data class Result(val text: String?, val image: String?)
}
