/*
 * Compiles the regex once, at construction. Invalid syntax throws PatternSyntaxException.
 */
package app.ad.vendor

import java.util.regex.Pattern

class PatternHolder(regex: String) {
    val pattern: Pattern = Pattern.compile(regex)
}
