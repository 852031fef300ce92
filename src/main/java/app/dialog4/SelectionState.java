/*
 * Selection offsets and selected text, shared by the helper and its menu.
 */
package app.dialog4;

public class SelectionState {
    public int start;

    public int end;

    public String selectedText;

}
