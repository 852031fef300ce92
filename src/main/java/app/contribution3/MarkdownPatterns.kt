/*
 * Holds a compiled regex for Markdown images with empty alt text.
 */
package app.contribution3

import java.util.regex.Pattern

object MarkdownPatterns {
    @JvmField val IMAGE_PATTERN = Pattern.compile("!\\[]\\([^)]+\\)")
}
