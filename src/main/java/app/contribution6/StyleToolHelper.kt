package app.contribution6

/**
 * What the style tool panel (EditStyleToolFragment) calls when the edited content or its styles
 * change; SpanStyleSaver saves the text and snapshots its style spans.
 */
interface StyleToolHelper {
    fun onContentChanged()
}
