/*
 * Callback contract for handling an editor entry, with or without text.
 */
package app.editor

interface EditorEntryListener {
    fun handleEntryText(entry: EditorEntry, text: String)

    fun handleEntry(entry: EditorEntry)
}
