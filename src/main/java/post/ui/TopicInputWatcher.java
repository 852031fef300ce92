/*
 * Drives the topic search from the dialog's input field; only afterTextChanged does any work.
 * Non-empty text moves the cursor to the end and restarts the search at page 0. Empty text, while
 * the result list is visible, clears the results and leaves search mode.
 */
package post.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.StringUtils2;
import handler.MainThread;

public class TopicInputWatcher implements TextWatcher {
    public final TopicSelectDialog owner;

    public TopicInputWatcher(TopicSelectDialog topicSelectDialog) {
        this.owner = topicSelectDialog;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (StringUtils2.isNotEmpty(this.owner.searchInput.getText().toString())) {
            TopicSelectDialog topicSelectDialog = this.owner;
            String text = topicSelectDialog.searchInput.getText().toString();
            topicSelectDialog.searchInput.setSelection(text.length());
            // Resetting pageNumber to 0 makes searchTopics clear the old results and show the
            // loading footer before it sends the request.
            topicSelectDialog.pageNumber = 0;
            topicSelectDialog.searchTopics(text);
        } else if (this.owner.suggestList.getVisibility() == 0) {
            this.owner.selectedAdapter.setTopics(null);
            this.owner.selectedAdapter.removeLoadingFooter();
            // A cleared search leaves search mode: the recommend and suggest sections come back.
            TopicSelectDialog owner = this.owner;
            // The mode switch is posted to the main handler, so it runs after this text-change
            // callback has returned, not inside it.
            MainThread.mainHandler.post(() -> owner.setSearchMode(false));
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
