package app.text.capitalize

/** Sees the text an edit text is given and its selection changes. */
interface TextInterceptor {
    /** Called after the selection moved to [selStart]..[selEnd] in [text]. */
    fun onTextApplied(text: CharSequence?, selStart: Int, selEnd: Int)

    /** Returns the text to set in place of [text]. */
    fun filter(text: CharSequence?): CharSequence?
}
