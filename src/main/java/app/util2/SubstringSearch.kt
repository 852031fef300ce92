/*
 * Start indexes of non-overlapping regex matches: "aa" in "aaa" gives [0].
 */
package app.util2

fun CharSequence.indexesOf(substring: String, ignoreCase: Boolean): List<Int> =
    substring.toRegex(if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else setOf()).findAll(this).map { it.range.first }.toList()
