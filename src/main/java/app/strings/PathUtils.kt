package app.strings

/**
 * Names for generated files.
 */
object PathUtils {

    /**
     * A file name made unique by the current time: [builder] gets the time in milliseconds and
     * then [suffix] (e.g. ".jpg", or "" for none) appended, and its content is returned.
     */
    @JvmStatic
    fun buildFileName(builder: StringBuilder, suffix: String): String =
        builder.append(System.currentTimeMillis()).append(suffix).toString()
}
