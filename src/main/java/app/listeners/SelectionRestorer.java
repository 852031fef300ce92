/*
 * A delayed task, queued by EditStyleClickListener, that gives the episode editor's content field
 * focus back and reselects the range captured at click time.
 */
package app.listeners;

public final class SelectionRestorer implements Runnable {
    public final EditStyleClickListener listener;
    public final int selectionEnd;
    public final int selectionStart;

    public SelectionRestorer(EditStyleClickListener editStyleClickListener, int start, int end) {
        this.listener = editStyleClickListener;
        this.selectionStart = start;
        this.selectionEnd = end;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditStyleClickListener editStyleClickListener = this.listener;
        int start = this.selectionStart;
        int end = this.selectionEnd;
        editStyleClickListener.activity.contentEditText.requestFocus();
        // Focus is requested in every case, but the range is restored only for a real selection: a
        // negative start or a collapsed caret such as 5..5 is skipped.
        if (start < 0 || start >= end) {
            return;
        }
        editStyleClickListener.activity.contentEditText.setSelection(start, end);
    }
}
