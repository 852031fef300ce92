package app.editor

/**
 * An entry of the editor, as EditorEntryListener is handed it. Nothing in the tree calls a member
 * of it, so it holds none.
 */
class EditorEntry
