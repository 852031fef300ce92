package app.contribution3

/**
 * The escaped backslash makes the text contain a literal \n, not a line break.
 */
internal object NewlineAfterImageHint : () -> String {
    override fun invoke(): String = "add \\n after image"
}
